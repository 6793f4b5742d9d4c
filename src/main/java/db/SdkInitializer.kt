package db

/** The start-up hook BaseSplashActivity runs first, once per process; its work is not in the project. */
class SdkInitializer {
    var initialized = false

    fun init() {
        initialized = true
    }

    companion object {
        @JvmField
        var instance: SdkInitializer? = null
    }
}
