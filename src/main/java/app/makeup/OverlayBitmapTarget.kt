package app.makeup

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.flipview.FlipImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.makeupmodule.ui.MakeUpPreviewFragment

/** Puts a loaded make-up item on its overlay; each loaded image advances the fragment's selectedPosition by one. */
class OverlayBitmapTarget(
    private val overlay: FlipImageView,
    private val fragment: MakeUpPreviewFragment,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        overlay.setImageBitmap(resource)
        fragment.selectedPosition.value = fragment.selectedPosition.value?.plus(1)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
