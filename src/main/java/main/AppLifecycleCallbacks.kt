package main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import tracking.AppEventTracker

/**
 * Tells the trackers when the app comes to the foreground (first started activity) and goes to
 * the background (last stopped one). A tracker passed more than once is told once.
 */
class AppLifecycleCallbacks(vararg trackers: AppEventTracker) : Application.ActivityLifecycleCallbacks {
    private val trackers = trackers.distinct()
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) trackers.forEach { it.onAppForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) trackers.forEach { it.onAppBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
