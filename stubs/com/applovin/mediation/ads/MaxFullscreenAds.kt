// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk) full-screen ads: loadAd reports
// a load failure to the listener; there is never an ad to show.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.NoFill

open class MaxFullscreenAd internal constructor(val adUnitId: String) {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId, NoFill())
    }

    val isReady: Boolean get() = false
}

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId) {
    fun showAd(placement: String?) {}
}

class MaxInterstitialAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId) {
    fun showAd(placement: String?, activity: Activity) {}
}

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId) {
    fun showAd(placement: String?, activity: Activity) {}

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, context: Context): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
