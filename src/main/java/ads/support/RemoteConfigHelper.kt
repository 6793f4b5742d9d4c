package ads.support

import remoteconfig.OverrideMap
import java.util.HashMap
import kotlin.coroutines.CoroutineContext

object RemoteConfigHelper : CoroutineContext.Key<Nothing> {

    lateinit var remoteConfig: ja.d_2
    var enabled: Boolean = true
    var overrides: HashMap<*, *>? = null

    fun getBoolean(key: String): Boolean {
        return resolveValue(key).d()
    }

    fun getLong(key: String): Long {
        return resolveValue(key).c()
    }

    fun getString(key: String): String {
        // Throws NullPointerException when the resolved value has no string.
        return resolveValue(key).a()!!
    }

    fun resolveValue(key: String): ja.i_2 {
        // Local overrides take precedence while enabled
        if (enabled) {
            if (overrides != null && overrides!!.containsKey(key)) {
                return StoredValueReader(overrides as OverrideMap, key)
            }
        }

        // Throws as soon as any pending task exists, so no value is returned while work is
        // outstanding.
        for (lock in PendingTasks.pending) {
            throw NullPointerException()
        }

        // A value with source 0 falls back to the local overrides
        return remoteConfig.h.e(key).let { value ->
            if (value.b == 0) StoredValueReader(overrides as OverrideMap?, key) else value
        }
    }
}
