package adhelper

import android.app.Activity
import java.lang.ref.WeakReference

/** The home screen while it exists (App's rewarded path reads it); MainActivity sets it when created. */
object MainActivityHolder {
    private var home: WeakReference<Activity>? = null

    @JvmStatic
    var instance: Activity?
        get() = home?.get()?.takeUnless { it.isDestroyed }
        set(value) { home = value?.let { WeakReference(it) } }
}
