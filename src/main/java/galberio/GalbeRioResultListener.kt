/*
 * Forwards a chosen image to GalbeRioOperationActivity, copying the activity's config keys,
 * project id and remote keys into the new intent beside the image's Uri string. Nothing is
 * launched when the picked Uri is null, or when the result has no data or no result_uri.
 */
package galberio

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.galberio.GalbeRioMainActivity
import lib.module.galberio.presentation.GalbeRioOperationActivity

/**
 * Mode 0 handles a picked image Uri; any other mode handles an ActivityResult carrying a
 * "result_uri" string. Both open GalbeRioOperationActivity with the same extras.
 */
class GalbeRioResultListener(
    val activity: GalbeRioMainActivity,
    val mode: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                val uri = result as Uri?
                
                if (uri != null) {
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which grants read access on
                    // this Uri to the app's own package before it is handed on.
                    activity.grantUriPermission(activity.packageName, uri, 1)
                    
                    val configKeys = activity.configKeys
                    // Cast to nullable types, so a missing project id or set of remote keys is
                    // passed on as a null extra instead of failing.
                    val projectId = activity.lazyState.value as String?
                    val remoteKeys = activity.lazyCallback.value as ApiBackendRemoteKeys?
                    val uriString = uri.toString()
                    
                    val intent = Intent(activity, GalbeRioOperationActivity::class.java)
                    intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                    intent.putExtra("EXTRA_KEY_REMOTE_KEYS", remoteKeys)
                    intent.putExtra("EXTRA_KEY_URI_IMG", uriString)
                    intent.putExtra("EXTRA_KEY_PROJECT_ID", projectId)
                    // Assigning flags replaces any flags rather than adding to them, so NEW_TASK
                    // is the only flag on this intent.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }

            else -> {
                
                // This cast does not accept null, so a null result fails here, while mode 0
                // accepts a null Uri.
                val activityResult = result as ActivityResult
                val data = activityResult.data
                
                if (data != null) {
                    val resultUri = data.getStringExtra("result_uri")
                    
                    if (resultUri != null) {
                        // The string is logged and then passed on unchanged as EXTRA_KEY_URI_IMG,
                        // without the permission grant used in mode 0.
                        Log.d("uri_result", resultUri)
                        val configKeys = activity.configKeys
                        val projectId = activity.lazyState.value as String?
                        val remoteKeys = activity.lazyCallback.value as ApiBackendRemoteKeys?
                        
                        val intent = Intent(activity, GalbeRioOperationActivity::class.java)
                        intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                        intent.putExtra("EXTRA_KEY_REMOTE_KEYS", remoteKeys)
                        intent.putExtra("EXTRA_KEY_URI_IMG", resultUri)
                        intent.putExtra("EXTRA_KEY_PROJECT_ID", projectId)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
