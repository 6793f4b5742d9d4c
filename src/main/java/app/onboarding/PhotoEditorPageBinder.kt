/*
 * Binds an already inflated view to the photo editor page binding, usable as a function value.
 */
package app.onboarding

import android.view.View
import databinding.OnboardingPhotoEditorPageBinding

object PhotoEditorPageBinder : (View) -> OnboardingPhotoEditorPageBinding {
    override fun invoke(view: View): OnboardingPhotoEditorPageBinding {
        return OnboardingPhotoEditorPageBinding.bind(view)
    }
}
