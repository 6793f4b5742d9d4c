package app.onboarding

import android.view.View
import databinding.LayoutOnboardingMakeMeOldPageBinding

/**
 * Binds an already inflated view, usable wherever a (View) -> binding function is expected.
 */
object MakeMeOldPageBinder : (View) -> LayoutOnboardingMakeMeOldPageBinding {
    override fun invoke(view: View): LayoutOnboardingMakeMeOldPageBinding {
        return LayoutOnboardingMakeMeOldPageBinding.bind(view)
    }
}
