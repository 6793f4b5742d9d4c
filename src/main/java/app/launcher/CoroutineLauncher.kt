package app.launcher

import android.app.Activity
import android.content.Intent
import com.solviren.hdphotoeditor.R

/** Shares the app: its store link through the system share sheet (Settings and drawer "share" rows). */
object CoroutineLauncher {
    fun launch(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)))
    }
}
