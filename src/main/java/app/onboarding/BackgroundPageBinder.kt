package app.onboarding

import android.view.View
import databinding.LayoutOnboardingBackgroundPageBinding

/**
 * Binds an already inflated view, usable wherever a (View) -> binding function is expected.
 */
object BackgroundPageBinder : (View) -> LayoutOnboardingBackgroundPageBinding {
    override fun invoke(view: View): LayoutOnboardingBackgroundPageBinding {
        return LayoutOnboardingBackgroundPageBinding.bind(view)
    }
}
