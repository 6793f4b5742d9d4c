/*
 * Handles activity results for the ToonMe selection screen, with the path chosen by kind. Kind 0
 * treats the result as a picked Uri, grants this app read access to it and then navigates to the
 * preview with its string. Any other kind reads a "result_uri" string from the ActivityResult's
 * data and navigates to the preview with it.
 */
package app.cydelin

import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import ext.FragmentExtensions
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentSelection
import androidx.activity.result.ActivityResultCallback as ResultCallback
import utils.ViewUtils

class ImageResultCallback(
    @JvmField val selection: ToonMeModuleFragmentSelection,
    @JvmField val kind: Int
) : ResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null result returns without granting access or navigating.
                task0(result as Uri? ?: return, selection)
            }

            else -> {
                val activityResult = result as ActivityResult
                // Missing data, or a missing "result_uri" extra, ends the callback silently.
                if (activityResult.data == null) return

                val strUri = activityResult.data!!.getStringExtra("result_uri") ?: return
                Log.d("uri_result", strUri)
                ViewUtils.navigateSafely(selection, CydeLinModuleSelectionToPreviewAction(strUri))
            }
        }
    }
    fun task0(it: Uri, selection: ToonMeModuleFragmentSelection) {
        val uriPermissionGrant = UriPermissionGrant(it, 0)
        // The grant runs first, so read access is already in place when the preview receives the
        // path.
        FragmentExtensions.withContext(selection, uriPermissionGrant)
        val path = it.toString()
        val action = CydeLinModuleSelectionToPreviewAction(path)
        ViewUtils.navigateSafely(selection, action)
    }
}
