/*
 * Implements one reusable one-argument callback whose behaviour is fixed at construction by an
 * integer kind, so a single class can serve as many different lambdas. Each call casts the
 * argument to the type its kind expects. It then does one of these: nothing, forwards the argument
 * to SelnodexSubscribe, shows a Toast, writes key and value pairs into an OverlayPosition, or
 * installs another MultiLambda as a PageBuilder's onBind. Instances share no state beyond their
 * immutable kind.
 */
package app.factory

import databinding.OnboardingBackgroundPageBinding
import databinding.OnboardingMakeMeOldPageBinding
import onboarding.OnboardingBackgroundViews
import android.content.Context
import android.view.animation.Animation
import android.widget.Toast
import app.ui.PageBuilder
import com.solviren.hdphotoeditor.R
import com.library.subscribeadaptyv3.SelnodexSubscribe
import ads.core.AdNetworkResult
import androidx.viewbinding.ViewBinding

// Shared callback whose behaviour is selected by [kind].
class MultiLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each kind first casts p1 to the type it expects, so a wrong argument type throws
     * ClassCastException. Kinds 3 to 7 return the SelnodexSubscribe result, kind 25 returns a
     * Boolean, and every other kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // The branch depends only on kind, which never changes after construction, so an instance
        // always takes the same branch; for example MultiLambda(21) invoked with a Context always
        // shows the tap toast.
        when (kind) {
            0 -> {
                // Kinds 0 to 2, 8 to 13 and 28 only require a non-null Boolean; a null or
                // non-Boolean argument throws before Unit is returned.
                val x = p1 as Boolean
                return Unit
            }
            1 -> {
                val x = p1 as Boolean
                return Unit
            }
            2 -> {
                val x = p1 as Boolean
                return Unit
            }
            3 -> {
                val uid = p1 as String
                // Whatever setFirebaseInstanceId returns becomes this callback's result unchanged.
                return SelnodexSubscribe.setFirebaseInstanceId(uid)
            }
            4 -> {
                val profile = p1 as com.selnodex.models.SelnodexProfile
                return with(SelnodexSubscribe) { profile.toUserInfo() }
            }
            5 -> {
                val paywall = p1 as com.selnodex.models.SelnodexPaywall
                // The paywall passes through unchanged, as in SelnodexSubscribe's callback.adapter { it }.
                return paywall
            }
            6 -> {
                val viewConfig = p1 as com.selnodex.ui.SelnodexUI.LocalizedViewConfiguration
                return SelnodexSubscribe.identityViewConfig(viewConfig)
            }
            7 -> {
                // The star-projected cast checks only that the argument is a List, because element
                // types are erased; a list holding other objects passes here and fails only when
                // an element is later used as ProductDetails.
                val products = p1 as List<*>
                return SelnodexSubscribe.identityProductList(products as List<com.android.billingclient.api.ProductDetails>)
            }
            8 -> {
                val x = p1 as Boolean
                return Unit
            }
            9 -> {
                val x = p1 as Boolean
                return Unit
            }
            10 -> {
                val x = p1 as Boolean
                return Unit
            }
            11 -> {
                val x = p1 as Boolean
                return Unit
            }
            12 -> {
                val x = p1 as Boolean
                return Unit
            }
            13 -> {
                val x = p1 as Boolean
                return Unit
            }
            14 -> {
                // Kinds 14, 23 and 27 cast to a nullable type, so null is accepted and only a
                // non-null value of another type throws.
                val anim = p1 as Animation?
                return Unit
            }
            15 -> {
                // The argument must be an OverlayPosition; each b call passes the value first and
                // its key string second, and the values mix String, Boolean, Int and Long.
                val m = p1 as com.helper.admanager.ads.remote_config.OverlayPosition
                m.b("YOUR_ADMOST_APP_ID", "admost_app_id")

                val sdk = "YOUR_APPLOVIN_SDK_KEY"
                m.b(sdk, "app_lovin_sdk_key")
                m.b("YOUR_APPLOVIN_APP_OPEN_ID", "app_lovin_app_open_id")
                m.b("YOUR_APPLOVIN_INTERSTITIAL_ID", "app_lovin_interstitial_id")
                m.b("YOUR_APPLOVIN_NATIVE_BANNER_LARGER_ID", "app_lovin_native_banner_larger_id")
                m.b("YOUR_APPLOVIN_NATIVE_LARGE_ID", "app_lovin_native_large_id")
                m.b("YOUR_APPLOVIN_REWARDED_ID", "app_lovin_rewarded_id")
                m.b(true, "app_lovin_interstitial_enable")
                m.b(true, "app_lovin_native_banner_large_enable")
                m.b(true, "app_lovin_native_large_enable")
                m.b(true, "app_lovin_rewarded_enable")
                m.b(true, "module_inters_enable")
                m.b(true, "module_native_enable")
                m.b(true, "module_rewarded_enable")
                m.b(true, "subscribe_enable")
                m.b(true, "show_paywall_after_tutor_inters")

                val subApiKey = "YOUR_SUBSCRIBE_API_KEY"
                m.b(subApiKey, "subscribe_api_key")
                m.b("placement", "perfectPicPaywall1")
                m.b(5, "rate_frequency")
                m.b(2, "rate_frequency_start_point")
                m.b("black", "splash_text_color")
                m.b(true, "photo_animate_is_daily_request_enabled")
                // 3L and 1L are Long literals, whereas 5 and 2 above are Int; keep each literal's
                // type when changing a value, since it decides the type handed to b.
                m.b(3L, "photo_animate_daily_request_count")
                m.b(1L, "photo_animate_multi_request_count")
                m.b("rewarded", "face_swap_ad_type")
                m.b("always", "on_boarding_launch_mode")
                m.b(true, "on_boarding_inters_enabled")
                m.b("\ud83d\udc53 Unleash magic! \ud83e\uddd9\u200d\u2642\ufe0f", "notification_text")
                m.b("\ud83c\udf89 Get Creative\ud83c\udfa8", "notification_title")
                m.b(true, "perfectpic_s3_start_inters")
                m.b(true, "perfectpic_s3_start_home")
                return Unit
            }
            16 -> {
                val page1 = p1 as PageBuilder
                // Kind 16 assigns a fresh MultiLambda(20) to the page's onBind, so binding this
                // page later runs kind 20, which only requires an OnboardingBackgroundPageBinding;
                // any earlier onBind is replaced.
                page1.onBind = MultiLambda(20)
                return Unit
            }
            17 -> {
                val page2 = p1 as PageBuilder
                // Kind 17 pairs with kind 19 the same way, so binding this page later requires an
                // OnboardingMakeMeOldPageBinding.
                page2.onBind = MultiLambda(19)
                return Unit
            }
            18 -> {
                val bg3 = p1 as OnboardingBackgroundViews
                return Unit
            }
            19 -> {
                val make = p1 as OnboardingMakeMeOldPageBinding
                return Unit
            }
            20 -> {
                val bg = p1 as OnboardingBackgroundPageBinding
                return Unit
            }
            21 -> {
                val ctx = p1 as Context
                // The message comes from a string resource, whereas kind 26 shows a literal text.
                Toast.makeText(ctx, R.string.toast_tap_on_view_inside_view_pager, Toast.LENGTH_SHORT).show()
                return Unit
            }
            22 -> {
                val binding = p1 as ViewBinding
                return Unit
            }
            23 -> {
                val throwable = p1 as Throwable?
                return Unit
            }
            24 -> {
                val productDetails = p1 as com.android.billingclient.api.ProductDetails
                return Unit
            }
            // Kind 25 is the only branch with no cast: it accepts any argument and returns true
            // just for null, so invoke(null) gives true and invoke(0) gives false.
            25 -> return p1 == null
            26 -> {
                val ctx = p1 as Context
                Toast.makeText(ctx, "FCM Error", Toast.LENGTH_SHORT).show()
                return Unit
            }
            27 -> {
                val result = p1 as AdNetworkResult?
                return Unit
            }
            28 -> {
                val x = p1 as Boolean
                return Unit
            }
            else -> {
                // Any kind outside 0 to 28, negative values included, lands here; it requires an
                // OverlayPosition but, unlike kind 15, writes nothing to it.
                val m = p1 as com.helper.admanager.ads.remote_config.OverlayPosition
                return Unit
            }
        }
    }

}
