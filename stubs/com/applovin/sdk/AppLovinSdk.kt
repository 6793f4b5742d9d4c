// Stand-in for the AppLovin SDK entry point (com.applovin:applovin-sdk): initialisation completes
// at once with an empty configuration; the mediation debugger shows nothing.
package com.applovin.sdk

import android.content.Context

interface AppLovinSdkConfiguration

class AppLovinSdk private constructor() {
    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    fun initializeSdk(listener: SdkInitializationListener) {
        listener.onSdkInitialized(object : AppLovinSdkConfiguration {})
    }

    fun showMediationDebugger() {}

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}
