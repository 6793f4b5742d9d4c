package app.onboarding

import android.view.View
import databinding.LayoutOnboardingPhotoEditorPageBinding

/**
 * Binds an already inflated view, usable wherever a (View) -> binding function is expected.
 */
object PhotoEditorPageBinder : (View) -> LayoutOnboardingPhotoEditorPageBinding {
    override fun invoke(view: View): LayoutOnboardingPhotoEditorPageBinding {
        return LayoutOnboardingPhotoEditorPageBinding.bind(view)
    }
}
