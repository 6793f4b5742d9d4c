/*
 * Adapts a BannerFactory into a function value: invoking it asks the factory for a top banner
 * placed in the given layout, keyed by the activity's banner-enable key, which is null when the
 * activity has no configKeys.
 */
package app.selvizo.ui

import ads.support.BannerFactory
import android.widget.LinearLayout
import lib.module.selvizo.SelviZoMainActivity

class BannerAttachAction(
    private val layout: LinearLayout,
    private val activity: SelviZoMainActivity,
    private val kind: Int,
) : Function1<BannerFactory, Any?> {

    override operator fun invoke(type: BannerFactory) : Any? {
        if (kind == 0) {
            return type.createTopBanner(
                layout,
                activity.configKeys?.bannerEnableKey
            )
        }
        if (kind != 1) {
            return type.createTopBanner(
                layout,
                activity.configKeys?.bannerEnableKey
            )
        }
        return type.createTopBanner(
            layout,
            activity.configKeys?.bannerEnableKey
        )
    }
}
