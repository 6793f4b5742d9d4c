package ads.support

import config.ConfigValue
import storage.ValueMap

class StoredValueReader(
    map: ValueMap?,
    val key: String
) : ConfigValue {
    private val map = map

    override fun getString(): String {
        // Missing key or null map gives an empty string; a stored non-String value throws.
        return (map?.get(key) ?: "") as String
    }

    override fun getType(): Int = 1

    override fun getLong(): Long {
        // Int is widened; any other type or a missing key gives 0.
        return when (val v = map?.get(key)) {
            is Int -> v.toLong()
            is Long -> v
            else -> 0L
        }
    }

    override fun getBoolean(): Boolean {
        return (map?.get(key) ?: false) as Boolean
    }
}
