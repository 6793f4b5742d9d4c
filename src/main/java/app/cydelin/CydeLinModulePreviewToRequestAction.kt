/*
 * Describes the navigation from the preview screen to the request screen, carrying the image URI
 * string as the "uriStr" argument.
 */
package app.cydelin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class CydeLinModulePreviewToRequestAction(
  val uri: String,
) : NavDirections {
  override val actionId: Int get() = R.id.modulePreviewToRequest

  /**
   * The getter builds a new Bundle on every read.
   */
  override val arguments: Bundle get() = Bundle().apply {
    putString("uriStr", this@CydeLinModulePreviewToRequestAction.uri)
  }

  override fun toString(): String =
    "ToonmemoduleActionToonmemoduleToonmemodulefragmentpreviewToToonmemoduleToonmemodulefragmentrequest(uriStr=$uri)"
}
