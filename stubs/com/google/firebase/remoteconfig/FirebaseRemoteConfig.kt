// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served on Maven Central):
// answers from the defaults the app sets with setDefaultsAsync; fetchAndActivate succeeds with them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, Any>()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        defaults.putAll(values)
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /**
     * True with nothing fetched; the real call fetches and gives false when nothing new is
     * activated.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration =
        ConfigUpdateListenerRegistration {}

    fun getValue(key: String): FirebaseRemoteConfigValue = Value(defaults[key])

    val all: MutableMap<String, FirebaseRemoteConfigValue>
        get() = defaults.mapValuesTo(HashMap()) { Value(it.value) }

    private class Value(private val value: Any?) : FirebaseRemoteConfigValue {
        override fun asString() = value?.toString() ?: ""
        override fun asLong() = value?.toString()?.toLongOrNull() ?: 0L
        /**
         * Only "true" gives true here; the real one also takes values such as 1 or yes and throws
         * on unrecognised text.
         */
        override fun asBoolean() = value?.toString().toBoolean()
        override val source get() = if (value == null) VALUE_SOURCE_STATIC else VALUE_SOURCE_DEFAULT
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

interface FirebaseRemoteConfigValue {
    fun asString(): String
    fun asLong(): Long
    fun asBoolean(): Boolean
    val source: Int
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setFetchTimeoutInSeconds(seconds: Long) = this
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}

class ConfigUpdate
class FirebaseRemoteConfigException(message: String) : Exception(message)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
