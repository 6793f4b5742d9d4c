/*
 * Receives activity results for GalnoRioModuleSelectionFragment and navigates on with the chosen
 * image URI. requestCode selects the result shape. Code 0 expects an ActivityResult whose intent
 * carries a "result_uri" string, and any other code expects a Uri directly. Both paths wrap the
 * URI in UriPermissionGrant(uri, 1), invoke it with Callbacks.secondaryCallback, cast the result
 * to NavDirections and hand it to AdUtils.observeInFragment.
 */
package ui.galnorio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ads.support.AdUtils
import androidx.navigation.NavDirections
import app.galnorio.Callbacks
import app.cydelin.UriPermissionGrant
import lib.module.objectremovermodule.presentation.GalnoRioModuleSelectionFragment

class GalnoRioResultHandler(
    private val fragment: GalnoRioModuleSelectionFragment,
    private val requestCode: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (requestCode) {
            0 -> { // ActivityResult whose data carries the resulting URI as a string
                // The cast throws if the result is not an ActivityResult. A missing intent or
                // missing extra skips navigation.
                val activityResult = result as ActivityResult
                activityResult.data?.getStringExtra("result_uri")?.let { uriString ->
                    Log.d("result_uri", uriString)
                    AdUtils.observeInFragment(fragment, UriPermissionGrant(Uri.parse(uriString), 1)(Callbacks.secondaryCallback) as NavDirections)
                }
            }
            else -> { // Result delivered directly as a URI
                (result as Uri?)?.let { uri ->
                    val activity = fragment.activity
                    // A null Uri does nothing. Otherwise navigation happens only while the
                    // fragment's activity is alive, after read permission on the URI is granted to
                    // the app's own package.
                    if (AdUtils.isActivityAlive(activity) && activity is Activity) {
                        activity.grantUriPermission(
                            activity.packageName,
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        AdUtils.observeInFragment(
                            fragment,
                            UriPermissionGrant(uri, 1)(Callbacks.secondaryCallback) as NavDirections
                        )
                    }
                }
            }
        }
    }
}
