package com.library.libraryapplovin

/**
 * Ad unit ids for test runs. AppLovin MAX has no separate test units (test ads come from the
 * device's test mode), so each id is the app's own unit id.
 */
class AppLovinTestKeys {
    fun getAppOpenTestId(key: String): String = key
    fun getInterstitialTestId(key: String): String = key
    fun getNativeTestId(key: String): String = key
    fun getRewardedTestIt(key: String): String = key
}
