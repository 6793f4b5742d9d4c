package adsettings

/** Whether the ad settings have arrived and allow ads; nothing sets them until then. */
class AdSettings {
    var isReady = false
    var isEnabled = false

    companion object {
        private val instance = AdSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
