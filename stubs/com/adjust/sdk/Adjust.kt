// Stand-in for the Adjust attribution SDK (com.adjust.sdk:adjust-android): events are kept in
// memory and sent nowhere.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {
    var revenue: Double? = null
    var currency: String? = null

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}

object Adjust {
    val events = ArrayList<AdjustEvent>()

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        events.add(event)
    }

    var config: AdjustConfig? = null

    /**
     * Unlike Adjust's initSdk, which starts the SDK with this config, the stub only stores it.
     */
    @JvmStatic
    fun initSdk(config: AdjustConfig) {
        this.config = config
    }

    // No attribution server: the listeners are told nothing.
    @JvmStatic
    fun getAttribution(listener: OnAttributionReadListener) {}

    @JvmStatic
    fun getAdid(listener: OnAdidReadListener) {}
}

enum class LogLevel { VERBOSE }

class AdjustConfig(val context: android.content.Context, val appToken: String, val environment: String) {
    private var logLevel: LogLevel? = null
    private var fbAppId: String? = null

    /**
     * The level is stored but never read, so it changes no logging, unlike in Adjust.
     */
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    fun setFbAppId(id: String) {
        fbAppId = id
    }
}

class AdjustAttribution

interface OnAttributionReadListener {
    fun onAttributionRead(attribution: AdjustAttribution)
}

interface OnAdidReadListener {
    fun onAdidRead(adid: String?)
}
