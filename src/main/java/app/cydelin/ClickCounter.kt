package app.cydelin

import androidx.navigation.fragment.findNavController
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentPreview

/** The preview's retry, run after its interstitial (kind 0): back to the selection for another photo. */
class ClickCounter(val preview: ToonMeModuleFragmentPreview, val kind: Int) : Runnable {
    override fun run() {
        preview.findNavController().popBackStack()
    }
}
