package com.library.libraryapplovin

import ads.applovin.AppOpenAd
import ads.applovin.InterstitialAd
import ads.applovin.NativeAd
import ads.applovin.RewardedAd
import ads.core.AdNetworkManager
import ads.format.NativeAdApi
import ads.format.NativeAdBinder
import android.app.Activity
import android.content.Context
import app.consent.ConsentFlow
import billing.SubscriptionInfo
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

/** The AppLovin MAX network: initialises the SDK and makes its ad units. */
class AppLovinAdFactory : AdNetworkManager() {

    /** The user's consent answer, handed to the SDK (whose ad requests carry it) once a context is known. */
    private var hasUserConsent: Boolean? = null
    private var context: Context? = null

    override fun canRequestAds(hasConsent: Boolean) {
        hasUserConsent = hasConsent
        applyConsent()
    }

    private fun applyConsent() {
        val context = context ?: return
        hasUserConsent?.let { AppLovinPrivacySettings.setHasUserConsent(it, context) }
    }

    override fun initNetwork(activity: Activity, listener: (Map<String, Any?>) -> Unit) {
        context = activity.applicationContext
        applyConsent()
        AppLovinSdk.getInstance(activity).initializeSdk { listener(emptyMap()) }
    }

    // AdMost is not used next to AppLovin; its init reports at once.
    override fun initAdMost(activity: Activity, listener: (Map<String, Any?>) -> Unit) {
        listener(emptyMap())
    }

    override fun showDebuggerPanel(activity: Context) {
        AppLovinSdk.getInstance(activity).showMediationDebugger()
    }

    override fun onSubscription(subscription: SubscriptionInfo, key: String) {
    }

    override fun createInterstitial(key: String) = InterstitialAd(key)

    override fun createRewarded(key: String) = RewardedAd(key)

    override fun createNative(key: String, layout: NativeAdBinder): NativeAdApi = NativeAd(key, layout)

    override fun createAppOpen(key: String) = AppOpenAd(key)

    companion object {
        /** AppLovin's init callback: the network reports ready with no adapter statuses. */
        @JvmStatic
        fun initApplovinCallback(callback: (Any?) -> Unit, configuration: AppLovinSdkConfiguration) {
            callback(emptyMap<String, Any?>())
        }

        /** AdMost's privacy-consent answer: the UMP consent flow runs and reports to callback. */
        @JvmStatic
        fun runConsentDialogCallback(force: Boolean, activity: Activity, callback: (Boolean) -> Unit, consentType: String) {
            ConsentFlow.requestConsent(activity, force, callback)
        }
    }
}
