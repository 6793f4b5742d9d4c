// Stand-in for the AppLovin SDK's privacy settings (com.applovin:applovin-sdk): the user's consent
// answer is kept in the app's preferences, as the SDK keeps it for its ad requests.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    private fun prefs(context: Context) = context.getSharedPreferences("com.applovin.sdk.privacy", Context.MODE_PRIVATE)

    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        prefs(context).edit().putBoolean("has_user_consent", hasUserConsent).apply()
    }

    @JvmStatic
    fun hasUserConsent(context: Context): Boolean = prefs(context).getBoolean("has_user_consent", false)
}
