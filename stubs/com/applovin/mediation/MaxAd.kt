// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): the ad, error, reward and listener
// types the app calls. No ad ever loads here; every load reports a failure to its listener.
package com.applovin.mediation

interface MaxAd {
    val revenue: Double
    val networkName: String
}

interface MaxError {
    val code: Int
    val message: String
}

interface MaxReward {
    val label: String
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

/** The error every load reports: no ad network is reachable. */
internal class NoFill : MaxError {
    override val code = 204
    override val message = "No fill"
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}
