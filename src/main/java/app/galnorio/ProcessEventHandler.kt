package app.galnorio

import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment

/**
 * The process screen's reaction to the removal steps (kind 0): a created mask is kept, and a
 * detected crop is recorded in the history and shown.
 */
class ProcessEventHandler(
    @JvmField val fragment: GalnoRioModuleProcessFragment,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (value) {
            is MaskCreated -> fragment.maskBitmap = value.bitmap
            is CropPositionDetected -> {
                val bitmap = value.croppedImage.bitmap
                fragment.getProcessor().record(bitmap, null)
                fragment.binding?.cropImageView?.setImageBitmap(bitmap)
                fragment.updateButtonStates()
            }
        }
    }
}
