/*
 * Binds an already inflated view to the background page binding, usable as a function value.
 */
package app.onboarding

import android.view.View
import databinding.OnboardingBackgroundPageBinding

object BackgroundPageBinder : (View) -> OnboardingBackgroundPageBinding {
    override fun invoke(view: View): OnboardingBackgroundPageBinding {
        return OnboardingBackgroundPageBinding.bind(view)
    }
}
