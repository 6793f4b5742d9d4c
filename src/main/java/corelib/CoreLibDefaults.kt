package corelib

import com.helper.admanager.ads.remote_config.OverlayPosition

/** Collects the remote config defaults a block writes (b(value, key)) into a map. */
object CoreLibDefaults {
    fun build(block: (Any?) -> Any?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        block(object : OverlayPosition {
            override fun b(value: Any, key: String) {
                map[key] = value
            }
        })
        return map
    }
}
