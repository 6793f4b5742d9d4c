package app.cydelin

import android.os.Bundle
import androidx.navigation.NavDirections

data class CydeLinModuleSelectionToPreviewAction(
  val uri: String,
) : NavDirections {
  override fun getActionId(): Int = R.id.moduleSelectionToPreview

  override fun getArguments(): Bundle = Bundle().apply {
    // The key must stay "uriStr", since CydeLinModuleFragmentPreviewArgs.fromBundle reads that key.
    putString("uriStr", this@CydeLinModuleSelectionToPreviewAction.uri)
  }

  override fun toString(): String =
    "ToonmemoduleActionToonmemoduleToonmemodulefragmentselectionToToonmemoduleToonmemodulefragmentpreview(uriStr=$uri)"
}
