package app.tasks

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import lib.module.objectremovermodule.databinding.ProcessFragmentBinding
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment

/**
 * Posted work of the object remover's process screen (kind 14): the preview bitmap is shown over
 * the image in dashLayout, fitted inside it. With keepOld false the layout's previous views go.
 */
class DelayedRunnable2(
    @JvmField val fragment: GalnoRioModuleProcessFragment,
    @JvmField val binding: ProcessFragmentBinding,
    @JvmField val bitmap: Bitmap,
    @JvmField val keepOld: Boolean,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        if (!keepOld) binding.dashLayout.removeAllViews()
        val preview = ImageView(binding.dashLayout.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageBitmap(bitmap)
        }
        binding.dashLayout.addView(
            preview,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }
}
