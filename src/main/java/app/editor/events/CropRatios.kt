package app.editor.events

import app.util2.CropMode
import com.canhub.cropper.CropImageView

/**
 * The photo editor's crop-ratio list (EventCallback kind 4) on the served cropper's CropImageView:
 * a CropMode or a custom ratio fixes the frame's shape, FREE lets it take any shape, FIT_IMAGE
 * takes the shape of the whole image.
 */
fun CropImageView.setCropMode(mode: CropMode) {
    when (mode) {
        CropMode.FREE -> clearAspectRatio()
        CropMode.FIT_IMAGE -> {
            val image = wholeImageRect
            if (image == null || image.isEmpty) clearAspectRatio() else setAspectRatio(image.width(), image.height())
        }
        CropMode.RATIO_3_4 -> setAspectRatio(3, 4)
        CropMode.RATIO_4_3 -> setAspectRatio(4, 3)
        CropMode.RATIO_9_16 -> setAspectRatio(9, 16)
        CropMode.RATIO_16_9 -> setAspectRatio(16, 9)
    }
}

/** A fixed crop frame of width:height x:y. */
fun CropImageView.setCustomRatio(x: Int, y: Int) = setAspectRatio(x, y)
