/*
 * Function object that inflates the photocore filter collage binding from a given LayoutInflater,
 * for code that expects a binding factory.
 */
package app.collage2

import android.view.LayoutInflater
import lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding

object FilterBindingInflater : (LayoutInflater) -> PhotoCoreModuleActivityFilterCollageBinding {
    override fun invoke(layoutInflater: LayoutInflater): PhotoCoreModuleActivityFilterCollageBinding =
        PhotoCoreModuleActivityFilterCollageBinding.inflate(layoutInflater)
}
