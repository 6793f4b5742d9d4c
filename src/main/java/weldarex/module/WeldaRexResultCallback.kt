/*
 * Handles results from the main activity's two launchers and, when an image is returned, opens
 * WeldaRexOperationActivity with configKeys, remoteKeys and the image as a "uri_image" string.
 * Mode 0 expects a Uri, which is null when nothing was picked. Any other mode expects an
 * ActivityResult and reads its "result_uri" string extra. A missing result, intent or extra ends
 * the call without navigating.
 */
package weldarex.module

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import androidx.activity.result.ActivityResultCallback

class WeldaRexResultCallback(val activity: WeldaRexMainActivity, val mode: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(any: Any?) {
        when (mode) {
            0 -> {
                val result = any as Uri?
                if (result != null) {
                    // Read permission on the URI is granted to the app's own package before the
                    // URI is passed on as a string.
                    activity.grantUriPermission(activity.packageName, result, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val i = Intent(activity, WeldaRexOperationActivity::class.java)
                    i.putExtra("configKeys", activity.configKeys)
                    i.putExtra("remoteKeys", activity.remoteKeys)
                    i.putExtra("uri_image", result.toString())
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(i)
                }
            }

            else -> {
                // The result code is not checked; only the presence of result_uri decides whether
                // to navigate.
                val result = any as ActivityResult
                val data = result.data
                if (data != null) {
                    val u = data.getStringExtra("result_uri")
                    if (u != null) {
                        // The received URI is logged under the "uri_result" tag before the
                        // operation screen is started.
                        Log.d("uri_result", u)
                        val i = Intent(activity, WeldaRexOperationActivity::class.java)
                        i.putExtra("configKeys", activity.configKeys)
                        i.putExtra("remoteKeys", activity.remoteKeys)
                        i.putExtra("uri_image", u)
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(i)
                    }
                }
            }
        }
    }
}
