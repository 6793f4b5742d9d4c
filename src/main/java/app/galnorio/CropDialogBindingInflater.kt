/*
 * Holds the inflate function reference that CropFragment passes to its base class to build the
 * crop dialog's binding.
 */
package app.galnorio

import android.view.LayoutInflater
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleDialogCropBinding

internal object CropDialogBindingInflater {
    val INFLATER: (LayoutInflater) -> ObjectRemoverModuleDialogCropBinding = ObjectRemoverModuleDialogCropBinding::inflate
}
