package ads.core2

/** An ad format; pureName goes into log tags and analytics event names. */
class AdFormat private constructor(val pureName: String, val size: AdSize?) {
    constructor(size: AdSize) : this(size.name, size)

    companion object {
        @JvmField
        val INTERSTITIAL = AdFormat("INTERSTITIAL", null)

        @JvmField
        val REWARDED = AdFormat("REWARDED", null)

        @JvmField
        val APP_OPEN = AdFormat("APP_OPEN", null)

        @JvmField
        val NATIVE = AdFormat("NATIVE", null)

        @JvmField
        val BANNER = AdFormat("BANNER", null)
    }
}

enum class AdSize {
    NATIVE_BANNER,
    NATIVE_BANNER_LARGE
}

/** Load-time analytics events; the event name is eventName followed by the format's pure name. */
enum class AdEvent(val eventName: String) {
    LOADED("ad_loaded_"),
    DISPLAY("ad_display_"),
    ERROR("ad_error_")
}
