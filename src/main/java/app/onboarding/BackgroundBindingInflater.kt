/*
 * Inflates the onboarding background layout without attaching it, adds it to the parent only on
 * request, then binds it; the object is usable as a function value.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solviren.hdphotoeditor.R
import databinding.OnboardingBackgroundBinding

object BackgroundBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> OnboardingBackgroundBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): OnboardingBackgroundBinding {
        val root = inflater.inflate(R.layout.layout_onboarding_background, parent, false)
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) parent!!.addView(root)
        if (root == null) throw NullPointerException("rootView")
        return OnboardingBackgroundBinding.bind(root)
    }
}
