/*
 * Loads a large native banner into the given layout when invoked with an Activity, and returns
 * Unit in every case. Both type branches run the same steps. Nothing loads when a purchase is
 * active or the placement fails AdUtils.isAdKeyValid, and the load starts only while
 * AdUtils.interstitialAd is non-null. The type changes only the log text: 0 logs the bottom banner
 * and any other value logs the top.
 */
package ads.support

import android.app.Activity
import android.util.Log
import android.widget.LinearLayout
import ads.core2.AdSize
import app.ads.NativeAdLoader
import bannerlayouts.NativeBannerLayout

class BannerLoadAction(
    private val layout: LinearLayout,
    private val placement: String?,
    private val callback: Function1<Any, Any?>?,
    private val type: Int
) : Function1<Activity, Any> {

    override fun invoke(activity: Activity): Any {
        when (type) {
            0 -> {
                if (AdUtils.isPurchaseActive(activity)) return Unit
                if (!AdUtils.isAdKeyValid(placement)) return Unit
                Log.d("ADS_CORE${"_CALLBACK"}", "loadBottomBanner Send to Observer")
                if (AdUtils.interstitialAd != null) {
                    // The constructor's callback is handed straight to the loader, and
                    // BannerFactory always passes null.
                    NativeAdLoader("app_lovin_native_banner_larger_id").loadNative(
                        activity, layout, NativeBannerLayout(AdSize.NATIVE_BANNER_LARGE), placement, callback
                    )
                }
            }
            else -> {
                if (AdUtils.isPurchaseActive(activity)) return Unit
                if (!AdUtils.isAdKeyValid(placement)) return Unit
                Log.d("ADS_CORE${"_CALLBACK"}", "loadTopBanner Send to Observer")
                if (AdUtils.interstitialAd != null) {
                    NativeAdLoader("app_lovin_native_banner_larger_id").loadNative(
                        activity, layout, NativeBannerLayout(AdSize.NATIVE_BANNER_LARGE), placement, callback
                    )
                }
            }
        }
        return Unit
    }
}
