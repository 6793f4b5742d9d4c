/*
 * Describes the navigation from the selection screen to the preview screen: the action id picks
 * the route, and the arguments getter packs the URI string into a new Bundle.
 */
package app.cydelin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class CydeLinModuleSelectionToPreviewAction(
  val uri: String,
) : NavDirections {
  override val actionId: Int get() = R.id.moduleSelectionToPreview

  override val arguments: Bundle get() = Bundle().apply {
    // The key must stay "uriStr", since CydeLinModuleFragmentPreviewArgs.fromBundle reads that key.
    putString("uriStr", this@CydeLinModuleSelectionToPreviewAction.uri)
  }

  override fun toString(): String =
    "ToonmemoduleActionToonmemoduleToonmemodulefragmentselectionToToonmemoduleToonmemodulefragmentpreview(uriStr=$uri)"
}
