package defaults

import app.factory.MultiLambda
import corelib.CoreLibDefaults

/**
 * The remote config defaults App installs: the app's own list (MultiLambda kind 15) plus the other
 * keys the code reads, with values that let the app run without a fetched config.
 */
object RemoteConfigDefaults {
    val values: HashMap<String, Any>
        get() {
            val map = hashMapOf<String, Any>(
                "app_open_enabled" to false,
                "appopen_timeout" to 5L,
                "native_tutorial_disabled_pages" to "",
                "notif_perm_page" to "Tutorial",
                "notification_enabled" to true,
                "notification_time_interval" to 24L,
                "on_boarding_disable_pages_index" to "",
                "paywall_loading_timeout" to 5L,
                "splash_background_color" to "",
                "tutorial_launch_mode" to "always",
                "tutorial_native_large_pages" to "",
            )
            map.putAll(CoreLibDefaults.build(MultiLambda(15)))
            return map
        }
}
