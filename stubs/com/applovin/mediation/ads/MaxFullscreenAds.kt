// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk) full-screen ads (app open,
// interstitial, rewarded). loadAd reports, on the main thread, a loaded ad while the device's network
// reaches the internet, else a NO_NETWORK failure. showAd draws nothing: it reports the ad displayed, its paid
// revenue (0), for a rewarded ad the reward, then the ad hidden; a shown ad must be loaded again.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.StandInAd
import com.applovin.mediation.StandInError
import com.applovin.mediation.StandInReward
import com.applovin.mediation.noNetwork

open class MaxFullscreenAd internal constructor(val adUnitId: String, context: Context) {
    private val context = context.applicationContext
    private val main = Handler(Looper.getMainLooper())
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    var isReady: Boolean = false
        private set

    fun loadAd() {
        main.post {
            val error = noNetwork(context)
            if (error == null) {
                isReady = true
                listener?.onAdLoaded(StandInAd)
            } else {
                listener?.onAdLoadFailed(adUnitId, error)
            }
        }
    }

    /** Each event goes to the listener set when it is delivered, as the SDK's callbacks do. */
    protected fun show() {
        if (!isReady) {
            main.post { listener?.onAdDisplayFailed(StandInAd, StandInError(-24, "Ad not ready")) }
            return
        }
        isReady = false
        main.post { listener?.onAdDisplayed(StandInAd) }
        main.post { revenueListener?.onAdRevenuePaid(StandInAd) }
        if (this is MaxRewardedAd) main.post { (listener as? MaxRewardedAdListener)?.onUserRewarded(StandInAd, StandInReward) }
        main.post { listener?.onAdHidden(StandInAd) }
    }
}

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, context) {
    fun showAd(placement: String?) = show()
}

class MaxInterstitialAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, context) {
    fun showAd(placement: String?, activity: Activity) = show()
}

class MaxRewardedAd private constructor(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, context) {
    fun showAd(placement: String?, activity: Activity) = show()

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, context: Context): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId, context) }
    }
}
