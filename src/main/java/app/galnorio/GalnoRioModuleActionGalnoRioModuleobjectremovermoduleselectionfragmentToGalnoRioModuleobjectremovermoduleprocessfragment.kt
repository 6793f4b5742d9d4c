package app.galnorio

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class GalnoRioModuleActionGalnoRioModuleobjectremovermoduleselectionfragmentToGalnoRioModuleobjectremovermoduleprocessfragment(
	val imgUriStr: String,
) : NavDirections {
	override val actionId: Int get() = R.id.action_selection_to_process

	override val arguments: Bundle get() {
		val result = Bundle()
		// The key must match the one GalnoRioModuleProcessFragmentArgs.fromBundle requires,
		// or that call throws.
		result.putString("img_uri_str", this.imgUriStr)
		return result
	}
}
