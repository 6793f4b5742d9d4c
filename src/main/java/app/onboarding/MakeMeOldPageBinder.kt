/*
 * Binds an already inflated view to the make-me-old page binding, usable as a function value.
 */
package app.onboarding

import android.view.View
import databinding.OnboardingMakeMeOldPageBinding

object MakeMeOldPageBinder : (View) -> OnboardingMakeMeOldPageBinding {
    override fun invoke(view: View): OnboardingMakeMeOldPageBinding {
        return OnboardingMakeMeOldPageBinding.bind(view)
    }
}
