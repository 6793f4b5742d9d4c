/*
 * Lazily creates one FirebaseAnalytics instance from the default FirebaseApp's application context
 * and sends events and the app instance id through it. Every accessor returns this same object,
 * and logEvent and sendEvent both delegate to a.
 */
package app.analytics

import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    @Volatile
    private var instance: FirebaseAnalytics? = null
    val lock = Any()

    /**
     * Double-checked locking: the volatile read skips the lock once the instance is set, and the
     * second check inside the lock stops two threads from both creating it. The default
     * FirebaseApp must already exist on first use.
     */
    private val firebase: FirebaseAnalytics
        get() {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                    }
                }
            }
            return instance!!
        }

    // Callers reach the logger as analytics, getAnalytics(), get() or getInstance().
    val analytics: AnalyticsHolder
        @JvmName("analytics") get() = this

    @JvmStatic
    fun getAnalytics() = this

    @JvmStatic
    fun get() = this

    @JvmStatic
    fun getInstance() = this

    // Callers pass the parameters first and the event name second.
    fun a(params: Bundle?, name: String) = firebase.logEvent(name, params)

    fun logEvent(params: Bundle?, name: String) = a(params, name)

    fun sendEvent(params: Bundle?, name: String) = a(params, name)

    val appInstanceId: Task<String> get() = firebase.appInstanceId
}
