/*
 * Serves one key's value from an in-memory map through the Remote Config value interface. A null
 * map or an absent key yields an empty string, 0 or false, and source is always 1.
 */
package ads.support

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class StoredValueReader(
    map: Map<String, Any>?,
    val key: String
) : FirebaseRemoteConfigValue {
    private val map = map

    override fun asString(): String {
        // If the stored value is present but not a String, this cast throws ClassCastException.
        return (map?.get(key) ?: "") as String
    }

    override val source: Int get() = 1

    override fun asLong(): Long {
        // Only Int and Long are converted, so any other type, such as a String, reads as 0.
        return when (val v = map?.get(key)) {
            is Int -> v.toLong()
            is Long -> v
            else -> 0L
        }
    }

    override fun asBoolean(): Boolean {
        return (map?.get(key) ?: false) as Boolean
    }
}
