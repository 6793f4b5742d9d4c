/*
 * Loads an AppLovin MAX native ad and renders it into a caller-supplied LinearLayout. startLoad
 * gets a themed context, creates a MaxNativeAdLoader with revenue and native-ad listeners, and
 * loads into a MaxNativeAdView built from the lazily made view binder. show swaps in the new
 * container, builds a style from configured colors plus caller overrides, and keeps an
 * AdViewBinder as renderAction, running it at once if loadedAd is already set. show runs under the
 * instance lock, so overlapping calls cannot interleave their container and renderAction updates.
 */
package ads.applovin

import ads.format.NativeAdApi
import ads.format.NativeAdBinder
import ads.support.AdUtils
import ads.core2.AdBase
import ads.core2.AdErrorCallback
import ads.core2.AdFormat
import ads.core2.AdViewBinder
import ads.core2.CallbackContinuation
import binders.BinderHolderImpl
import builders.NativeStyleBuilder
import clock.Clock
import listeners.RevenueListener
import com.solviren.hdphotoeditor.R
import android.app.Activity
import android.widget.LinearLayout
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import java.lang.ref.WeakReference

// ==================== NATIVE AD ====================

class NativeAd(
    adUnitId: String,
    binder: NativeAdBinder
) : AdBase(adUnitId), NativeAdApi {

    /**
     * The binder is kept inside a holder, and the binder property casts it back to NativeAdBinder
     * on each read.
     */
    private val holder: BinderHolderImpl = BinderHolderImpl(binder)
    override val adFormat: AdFormat = AdFormat.NATIVE
    override val binder: NativeAdBinder
        get() = holder.binder as NativeAdBinder
    override val networkName = "APP_LOVIN"
    /**
     * Read once from the constructor binder at construction time.
     */
    override val height: Int = binder.height
    override var sortKey: Int? = null

    /**
     * Built on first use and then reused for every load, so all MaxNativeAdView instances share
     * one layout binding of the ad_applovin_native views.
     */
    private val binderLazy = lazy {
        binder.buildBinder(
            R.layout.ad_applovin_native,
            R.id.ad_media,
            R.id.ad_headline,
            R.id.ad_body,
            R.id.ad_call_to_action,
            R.id.ad_icon, bodyId = R.id.ad_price
        )
    }

    override fun startLoad(
        activity: WeakReference<Activity>,
        successCallback: CallbackContinuation,
        errorCallback: AdErrorCallback
    ) {
        // With no usable context the load ends here, and neither successCallback nor errorCallback
        // is called.
        val validActivity = createThemeContext(activity) ?: return
        val startLoad = Clock.now()
        val loader = MaxNativeAdLoader(adUnitId, validActivity)
        loader.apply {
            setRevenueListener(RevenueListener(this@NativeAd, 9))
            // The listener gets the loader itself as its last argument. If the lazy binder is not
            // a MaxNativeAdViewBinder, loadAd is skipped and no request is made.
            setNativeAdListener(
                NativeAdListener(
                    this@NativeAd, startLoad, successCallback, errorCallback, this
                )
            )
            (binderLazy.value as? MaxNativeAdViewBinder)?.let { viewBinder ->
                loadAd(
                    MaxNativeAdView(
                        viewBinder,
                        validActivity
                    )
                )
            }
        }
    }

    fun matchesBinder(target: NativeAdBinder): Boolean {
        // A compareWith result of 0 counts as a match.
        return (holder.binder as NativeAdBinder).compareWith(target) == 0
    }

    fun show(
        activity: Activity,
        viewBinder: (() -> Boolean)?,
        layout: LinearLayout?,
        configure: ((NativeStyleBuilder) -> Unit)?
    ) {
        synchronized(this) {
            // The previous container is emptied before the new one is recorded, so the ad view
            // does not stay attached to an old layout.
            containerRef?.get()?.removeAllViews()
            bindActivity(activity)
            if (layout != null) {
                containerRef = WeakReference(layout)
                layout.removeAllViews()
                val styleBuilder = NativeStyleBuilder()
                styleBuilder.titleTextColor = AdUtils.parseColorOrNull("native_title_text_color")
                styleBuilder.bodyTextColor = AdUtils.parseColorOrNull("native_body_text_color")
                styleBuilder.borderColor = AdUtils.parseColorOrNull("native_border_color")
                styleBuilder.actionButtonColor = AdUtils.parseColorOrNull("native_action_button_color")
                // Caller overrides run after the color defaults are set, so any value they assign
                // replaces the configured one.
                configure?.invoke(styleBuilder)
                val style = styleBuilder.build()
                val updater = AdViewBinder(this, style, layout, viewBinder, 0)
                // Render right away when an ad is already loaded; otherwise keep it for later.
                val current = loadedAd
                if (current != null) {
                    updater.invoke(current)
                }
                // The updater is kept as renderAction whether or not it has just rendered.
                renderAction = updater
            }
        }
    }
}
