/*
 * Builds banner requests as pairs of a ContextElement tag and the object that loads the ad. Bottom
 * and top banners pair a BannerLoadAction of type 0 or 1, and sized banners pair an AdViewBinder.
 * The tags are 0 for bottom, 1 to 3 for the first three AdSize ordinals, and 4 for top.
 */
package ads.support

import ads.core2.AdSize
import ads.core2.AdViewBinder
import android.widget.LinearLayout

object BannerFactory {

    fun createBottomBanner(
        layout: LinearLayout,
        placement: String?
    ): Pair<ContextElement, BannerLoadAction> {
        return Pair(ContextElement(0), BannerLoadAction(
            layout = layout,
            placement = placement,
            callback = null,
            type = 0
        ))
    }

    fun createBanner(
        layout: LinearLayout,
        adSize: AdSize,
        placement: String?
    ): Pair<ContextElement, AdViewBinder> {
        return Pair(
            // Only the first three sizes are supported here
            when (adSize.ordinal) {
                0 -> ContextElement(1)
                1 -> ContextElement(2)
                2 -> ContextElement(3)
                else -> throw NoWhenBranchMatchedException()
            },
            AdViewBinder(layout, adSize, placement, null)
        )
    }

    fun createTopBanner(
        layout: LinearLayout,
        placement: String?
    ): Pair<ContextElement, BannerLoadAction> {
        return Pair(ContextElement(4), BannerLoadAction(
            layout = layout,
            placement = placement,
            callback = null,
            type = 1
        ))
    }
}
