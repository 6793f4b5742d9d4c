/*
 * Applies the crop aspect ratio picked by the type code when clicked. Code 1 gives 16:9, 2 gives
 * 9:16 and 3 gives 1:1, while 0 clears the ratio so the crop is free.
 */
package app.galnorio

import android.view.View
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleDialogCropBinding

class AspectRatioClickListener(private val binding: ObjectRemoverModuleDialogCropBinding, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            1 -> binding.cropImageView.setAspectRatio(16, 9)
            2 -> binding.cropImageView.setAspectRatio(9, 16)
            3 -> binding.cropImageView.setAspectRatio(1, 1)
            0 -> {
                binding.cropImageView.clearAspectRatio()
            }
            else -> binding.cropImageView.setAspectRatio(4, 3)
        }
    }
}
