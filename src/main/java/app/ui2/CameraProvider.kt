package app.ui2

import android.content.Context
import android.content.SharedPreferences

/** The HD camera's settings store (grid on/off for photo and video). */
class CameraProvider(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("hd_camera_prefs", Context.MODE_PRIVATE)
    val preferences: SharedPreferences get() = prefs

    companion object {
        @JvmField
        val lock = Any()
    }
}
