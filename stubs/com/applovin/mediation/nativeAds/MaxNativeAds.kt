// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk) native ads: the loader, its
// listener, the ad view and its view binder. The ad view inflates its binder's layout, as MAX's
// does; loadAd into a view reports that view loaded (an ad of no revenue) while the device's network
// reaches the internet, else a NO_NETWORK failure, as the full-screen ads; loadAd without a view
// reloads the last one, or reports a load failure when there is none.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.NoFill
import com.applovin.mediation.StandInAd
import com.applovin.mediation.noNetwork

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}

    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}

    open fun onNativeAdClicked(ad: MaxAd) {}

    open fun onNativeAdExpired(ad: MaxAd) {}
}

class MaxNativeAdLoader(val adUnitId: String, context: Context) {
    private val context = context.applicationContext
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    private var lastView: MaxNativeAdView? = null

    fun loadAd() {
        val view = lastView
        val error = noNetwork(context) ?: if (view == null) NoFill() else null
        if (error != null) listener?.onNativeAdLoadFailed(adUnitId, error) else listener?.onNativeAdLoaded(view, StandInAd)
    }

    fun loadAd(nativeAdView: MaxNativeAdView?) {
        lastView = nativeAdView
        loadAd()
    }
}

class MaxNativeAdView(val binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true)
    }
}

class MaxNativeAdViewBinder private constructor(val layoutResourceId: Int) {
    class Builder(private val layoutResourceId: Int) {
        fun setTitleTextViewId(id: Int) = this
        fun setBodyTextViewId(id: Int) = this
        fun setAdvertiserTextViewId(id: Int) = this
        fun setIconImageViewId(id: Int) = this
        fun setMediaContentViewGroupId(id: Int) = this
        fun setOptionsContentViewGroupId(id: Int) = this
        fun setCallToActionButtonId(id: Int) = this
        fun build() = MaxNativeAdViewBinder(layoutResourceId)
    }
}
