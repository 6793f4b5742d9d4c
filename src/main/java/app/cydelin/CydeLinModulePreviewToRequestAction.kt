package app.cydelin

import android.os.Bundle
import androidx.navigation.NavDirections

data class CydeLinModulePreviewToRequestAction(
  val uri: String,
) : NavDirections {
  override fun getActionId(): Int = R.id.modulePreviewToRequest

  override fun getArguments(): Bundle = Bundle().apply {
    // Uses the same "uriStr" key as the selection-to-preview action.
    putString("uriStr", this@CydeLinModulePreviewToRequestAction.uri)
  }

  override fun toString(): String =
    "ToonmemoduleActionToonmemoduleToonmemodulefragmentpreviewToToonmemoduleToonmemodulefragmentrequest(uriStr=$uri)"
}
