/*
 * Describes the navigation from the process screen to the result screen. actionId selects the
 * action, and each read of arguments builds a new Bundle holding the three strings under their
 * keys.
 */
package app.galnorio

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment(
	val resultUri: String,
	val originalUri: String,
	val resultFilePath: String,
) : NavDirections {
	override val actionId: Int get() = R.id.action_process_to_result

	override val arguments: Bundle get() {
		val result = Bundle()
		result.putString("result_uri", this.resultUri)
		result.putString("original_uri", this.originalUri)
		result.putString("result_file_path", this.resultFilePath)
		return result
	}
}
