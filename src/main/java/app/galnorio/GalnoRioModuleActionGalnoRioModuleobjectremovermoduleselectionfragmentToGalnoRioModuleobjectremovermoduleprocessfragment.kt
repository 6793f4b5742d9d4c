package app.galnorio

import android.os.Bundle
import androidx.navigation.NavDirections

data class GalnoRioModuleActionGalnoRioModuleobjectremovermoduleselectionfragmentToGalnoRioModuleobjectremovermoduleprocessfragment(
	val imgUriStr: String,
) : NavDirections {
	override fun getActionId(): Int  =  R.id.action_selection_to_process

	override fun getArguments(): Bundle {
		val result = Bundle()
		// The key must match the one GalnoRioModuleProcessFragmentArgs.fromBundle requires,
		// or that call throws.
		result.putString("img_uri_str", this.imgUriStr)
		return result
	}
}
