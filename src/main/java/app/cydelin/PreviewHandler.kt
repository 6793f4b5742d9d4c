/*
 * One class plays two roles for the preview screen. Kind 0 takes a Boolean and, when it is true,
 * navigates with a kind-1 handler as the direction builder. Any other kind builds the
 * preview-to-request action from the fragment's URI argument.
 */
package app.cydelin

import navigation.safeNavigateTo
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentPreview

class PreviewHandler(
  val preview: ToonMeModuleFragmentPreview,
  val kind: Int,
) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when(this.kind) {
      0 -> {
        val adLoaded = p1 as Boolean
        if (adLoaded) {
          // When the flag is false, nothing navigates and only Unit is returned.
          preview.safeNavigateTo(CydeLinModuleFragmentPreviewDirections.Companion, PreviewHandler(preview, 1))
        }
        
        return Unit
      }
      else -> {
        val argCydeLinModuleFragmentPreviewArgs = preview.args.value
        val uriStr = argCydeLinModuleFragmentPreviewArgs.uri
        return CydeLinModulePreviewToRequestAction(uriStr)
      }
    }
  }
}
