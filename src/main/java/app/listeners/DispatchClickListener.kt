package app.listeners

import android.view.View
import app.galnorio.CropFragment
import image.match.MatchResult
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleDialogCropBinding

/**
 * Click of the object remover's crop dialog (kind 9, done): the cropped image goes to the dialog's
 * callback and the dialog closes; without a crop only the dialog closes. The crop (already turned)
 * is the picture from then on, so it carries no selection or rotation of its own.
 */
class DispatchClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val binding: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            9 -> {
                val fragment = target as CropFragment
                val cropBinding = binding as ObjectRemoverModuleDialogCropBinding
                val cropped = cropBinding.cropImageView.getCroppedImage()
                if (cropped != null) {
                    fragment.bindingInflater2?.invoke(MatchResult(cropped, null))
                }
                fragment.dismiss()
            }
        }
    }
}
