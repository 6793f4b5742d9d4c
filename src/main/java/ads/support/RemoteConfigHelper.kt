/*
 * Resolves typed config values by key. While enabled it uses the local defaults map first, and
 * otherwise it reads FirebaseRemoteConfig. Values from the static source (0) are again served
 * through a StoredValueReader over the defaults. remoteConfig must be assigned before any lookup
 * reaches it, or the lateinit access throws.
 */
package ads.support

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import java.util.HashMap
import kotlin.coroutines.CoroutineContext

object RemoteConfigHelper : CoroutineContext.Key<Nothing> {

    lateinit var remoteConfig: FirebaseRemoteConfig
    var enabled: Boolean = true
    var isDebug: Boolean = false
    var defaults: HashMap<String, Any>? = null
    /**
     * Reads the same map as defaults and holds no copy.
     */
    val localConfigs: HashMap<String, Any>? get() = defaults

    fun getBoolean(key: String): Boolean {
        return resolveValue(key).asBoolean()
    }

    fun getLong(key: String): Long {
        return resolveValue(key).asLong()
    }

    fun getString(key: String): String {
        return resolveValue(key).asString()
    }

    fun parseBoolean(key: String) = getBoolean(key)

    fun parseLong(key: String) = getLong(key)

    fun resolveValue(key: String): FirebaseRemoteConfigValue {
        // Local defaults take precedence while enabled
        if (enabled) {
            // A key is served locally only when defaults is non-null and holds it. Otherwise the
            // lookup falls through to the remote read.
            if (defaults != null && defaults!!.containsKey(key)) {
                return StoredValueReader(defaults, key)
            }
        }

        for (lock in PendingTasks.pending) {
            throw NullPointerException()
        }

        // A value with source 0 falls back to the local defaults
        return remoteConfig.getValue(key).let { value ->
            if (value.source == 0) StoredValueReader(defaults, key) else value
        }
    }
}
