package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LayoutOnboardingBackgroundBinding

object BackgroundBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutOnboardingBackgroundBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): LayoutOnboardingBackgroundBinding {
        // Inflates detached so the root is this layout's own view. When attachToParent is true,
        // parent must be non-null or the add throws.
        val root = inflater.inflate(R.layout.layout_onboarding_background, parent, false)
        if (attachToParent) parent!!.addView(root)
        if (root == null) throw NullPointerException("rootView")
        return LayoutOnboardingBackgroundBinding(root as ConstraintLayout, 0)
    }
}
