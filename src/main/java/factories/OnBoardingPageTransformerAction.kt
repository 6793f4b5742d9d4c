package factories

import androidx.viewpager2.widget.CompositePageTransformer

/** Makes the onboarding pager's page transformer (kind 12: pages slide with no extra effect). */
class OnBoardingPageTransformerAction(private val kind: Int) : () -> Any {
    override fun invoke(): Any = CompositePageTransformer()
}
