package adhelper

import android.app.Activity

/** The home screen while it exists (App's rewarded path reads it). */
object MainActivityHolder {
    @JvmField
    var instance: Activity? = null
}
