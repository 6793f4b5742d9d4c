/*
 * Returns a value picked by selector on each invoke: a preference write, an ad type read from
 * remote config, the shared ad network manager, crop options, analytics, the current time or a
 * fixed value. Selectors without a branch, and several listed ones, return Unit. Nothing is cached
 * here, so every call builds or looks up its value again.
 */
package weldarex.module

import com.helper.ads.library.core.utils.CoreSharedPreferences
import ads.support.RemoteConfigHelper
import galberio.ui2.AdState
import app.main.NoInternetDialogFragment
import app.analytics.AnalyticsHolder
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import ads.core.AdNetworkManager
import ads.core.Dispatcher
import ads.core2.AdSize
import ads.core2.AdFormat

class ProviderSupplier(val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                // If the preferences are unavailable, nothing is written and Unit is still
                // returned.
                CoreSharedPreferences.getPref()?.edit()
                    ?.putBoolean("photo_animate_module_main_spotlight_showed", true)
                    ?.apply()
                Unit
            }
            1 -> Unit
            2 -> Unit
            3 -> NoInternetDialogFragment()
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> {
                // Only the exact string "rewarded" selects REWARDED; any other value gives INTERS.
                if ((RemoteConfigHelper.getString("face_swap_ad_type") == "rewarded")) AdState.REWARDED else AdState.INTERS
            }
            8 -> {
                // Creates and stores the shared Dispatcher on first use, calls
                // Dispatcher.initialize when it has no primary manager, then returns that manager.
                // The !! throws if the manager is still null after that. Selectors 14 and 17 do
                // the same.
                var dispatcher = Dispatcher.instance
                if (dispatcher == null) {
                    dispatcher = Dispatcher(0, false)
                    Dispatcher.instance = dispatcher
                }
                if ((dispatcher.primary as AdNetworkManager?) == null) {
                    Dispatcher.initialize(dispatcher)
                }
                (dispatcher.primary as AdNetworkManager?)!!
            }
            11 -> AnalyticsHolder.analytics
            // Wall-clock time in milliseconds, read fresh on each call.
            13 -> System.currentTimeMillis()
            14 -> {
                var dispatcher = Dispatcher.instance
                if (dispatcher == null) {
                    dispatcher = Dispatcher(0, false)
                    Dispatcher.instance = dispatcher
                }
                if ((dispatcher.primary as AdNetworkManager?) == null) {
                    Dispatcher.initialize(dispatcher)
                }
                (dispatcher.primary as AdNetworkManager?)!!
            }
            15 -> {
                // One finger only, with a movable rectangular crop window. A padding ratio of 0.25
                // starts the window a quarter of the image in from each border: on a 1000 px wide
                // image that is 250 px on each side, leaving a 500 px window. Selector 16 builds
                // the same options.
                val options = CropImageOptions()
                options.multiTouchEnabled = false
                options.canChangeCropWindow = true
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.initialCropWindowPaddingRatio = 0.25f
                options
            }
            16 -> {
                val options = CropImageOptions()
                options.multiTouchEnabled = false
                options.canChangeCropWindow = true
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.initialCropWindowPaddingRatio = 0.25f
                options
            }
            17 -> {
                var dispatcher = Dispatcher.instance
                if (dispatcher == null) {
                    dispatcher = Dispatcher(0, false)
                    Dispatcher.instance = dispatcher
                }
                if ((dispatcher.primary as AdNetworkManager?) == null) {
                    Dispatcher.initialize(dispatcher)
                }
                (dispatcher.primary as AdNetworkManager?)!!
            }
            18 -> CoreSharedPreferences.getPurchaseStateDefault()
            19 -> true
            20 -> AdFormat(AdSize.NATIVE_BANNER_LARGE)
            else -> Unit
        }
    }
}
