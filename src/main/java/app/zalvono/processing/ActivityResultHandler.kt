/*
 * Routes an activity result to the BgRemovedActivity by the kind fixed at construction. Kind 0
 * loads the result as a nullable Uri. Kind 1 finishes the activity only on RESULT_OK. Any other
 * kind loads the Uri parsed from the "result_uri" extra, and does nothing when the data intent or
 * the extra is absent.
 */
package app.zalvono.processing

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velberel.module.zalvono.BgRemovedActivity

class ActivityResultHandler(
    private val activity: BgRemovedActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The casts depend on kind matching the launcher's contract, and a mismatch throws
                // ClassCastException.
                val uri = result as Uri?
                BgRemovedActivity.DEFAULT_ID
                activity.loadImage(uri)
            }

            1 -> {
                val activityResult = result as ActivityResult
                BgRemovedActivity.DEFAULT_ID
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.finish()
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                BgRemovedActivity.DEFAULT_ID
                activityResult.data?.getStringExtra("result_uri")?.let { stringUri ->
                    activity.loadImage(Uri.parse(stringUri))
                }
            }
        }
    }
}
