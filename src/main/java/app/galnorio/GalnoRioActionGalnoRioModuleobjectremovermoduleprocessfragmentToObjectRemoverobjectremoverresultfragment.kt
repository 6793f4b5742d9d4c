package app.galnorio

import android.os.Bundle
import androidx.navigation.NavDirections

data class GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment(
	val resultUri: String,
	val originalUri: String,
	val resultFilePath: String,
) : NavDirections {
	override fun getActionId(): Int  =  R.id.action_process_to_result

	/**
	 * These key names are the navigation argument names. Renaming one breaks the lookup on the
	 * receiving side.
	 */
	override fun getArguments(): Bundle {
		val result = Bundle()
		result.putString("result_uri", this.resultUri)
		result.putString("original_uri", this.originalUri)
		result.putString("result_file_path", this.resultFilePath)
		return result
	}
}
