// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): the ad, error, reward and listener
// types the app calls, and the ad, error and reward the stand-in ads report (an ad pays no revenue).
package com.applovin.mediation

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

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

/** The error a banner load reports: no ad network fills it. */
internal class NoFill : MaxError {
    override val code = 204
    override val message = "No fill"
}

internal class StandInError(override val code: Int, override val message: String) : MaxError

/** A load's failure when the device's active network reaches no internet: NO_NETWORK (-1009); null while it does. */
internal fun noNetwork(context: Context): MaxError? {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val network = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
    return if (network?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) null else StandInError(-1009, "No network")
}

internal object StandInAd : MaxAd {
    override val revenue = 0.0
    override val networkName = "STAND_IN"
}

/** The SDK's default reward (an ad unit with no reward set up gives this one). */
internal object StandInReward : MaxReward {
    override val label = ""
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}
