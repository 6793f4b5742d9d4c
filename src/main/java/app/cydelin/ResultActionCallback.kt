package app.cydelin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.velberel.module.zalvono.BgRemovedActivity
import com.velberel.module.zalvono.PreviewActivity
import holder.ImageHolder
import kotlinx.coroutines.launch
import lib.module.galberio.presentation.GalbeRioResultFragment
import lib.module.photoeditor.fragments.PhotoEditorFragment
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult
import toggle.ToggleState

// One callback type for several screens; kind selects the action applied to target.
class ResultActionCallback(
    var target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Defaults to kind 2 with no target, so invoke only casts value to Boolean and changes
     * nothing.
     */
    constructor() : this(null, 2)

    /**
     * Kinds 0, 1 and else return the launched Job, while kinds 2 and 3 return Unit. A target or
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
                shareGalbeRioResult(fragment, context)
            }
        }
        2 -> {
            val enabled = value as Boolean
            (target as ToggleState?)?.isEnabled = enabled
            Unit
        }
        3 -> {
            // The bitmap goes through ImageHolder, not the intent, and must be set before
            // PreviewActivity starts.
            ImageHolder.bitmap = value as Bitmap
            val bgRemovedActivity = target as BgRemovedActivity
            val intent = Intent(bgRemovedActivity.applicationContext, PreviewActivity::class.java)
            bgRemovedActivity.previewExtras?.let { bundle ->
                intent.putExtras(bundle)
            }
            bgRemovedActivity.previewLauncher.launch(intent)
            Unit
        }
        else -> {
            val context = value as Context
            val fragment = target as PhotoEditorFragment
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                savePhotoEditorResult(fragment, context)
            }
        }
    }
}
