package com.example.photoanimatemodule

import android.content.Intent
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity

/** Navigation helpers of the photo animate home screen. */
object PhotoNavigationUtils {
    /** Opens the request history: the operation screen started on its queue list. */
    fun navigateToHistory(activity: WeldaRexMainActivity) {
        val i = Intent(activity, WeldaRexOperationActivity::class.java)
        i.putExtra("configKeys", activity.configKeys)
        i.putExtra("remoteKeys", activity.remoteKeys)
        i.putExtra("EXTRA_KEY_OPERATION", "QUEUE")
        activity.startActivity(i)
    }
}
