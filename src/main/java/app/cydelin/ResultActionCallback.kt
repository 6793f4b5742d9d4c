package app.cydelin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.velberel.module.zalvono.BgRemovedActivity
import com.velberel.module.zalvono.PreviewActivity
import galberio.ui.galbeRioResultShareJob
import holder.BitmapHolder
import kotlinx.coroutines.launch
import lib.module.galberio.presentation.GalbeRioResultFragment
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult

// One callback type for several screens; kind selects the action applied to target.
class ResultActionCallback(
    var target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Kinds 0 and 1 return the launched Job, while the last kind returns Unit. A target or
     * value of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val context = value as Context
            val fragment = target as ToonMeModuleFragmentResult
            // The view lifecycle scope cancels the share if the fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                shareResult(fragment, context)
            }
        }
        1 -> {
            val context = value as Context
            val fragment = target as GalbeRioResultFragment
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                galbeRioResultShareJob(fragment, context)
            }
        }
        else -> {
            // The bitmap goes through BitmapHolder, not the intent, and must be set before
            // PreviewActivity starts.
            BitmapHolder.bitmap = value as Bitmap
            val bgRemovedActivity = target as BgRemovedActivity
            val intent = Intent(bgRemovedActivity.applicationContext, PreviewActivity::class.java)
            bgRemovedActivity.intent.extras?.let { bundle ->
                intent.putExtras(bundle)
            }
            bgRemovedActivity.cameraLauncher.launch(intent)
            Unit
        }
    }
}
