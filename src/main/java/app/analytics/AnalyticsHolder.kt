package app.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    @Volatile
    var instance: FirebaseAnalytics? = null
    val lock = Any()

    val analytics: FirebaseAnalytics
        get() {
            // Double-checked locking: the volatile read skips the lock once set, and the inner
            // check stops two threads both creating it.
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                    }
                }
            }
            return instance!!
        }
}
