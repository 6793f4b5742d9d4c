/*
 * Supplies the collage module screen's view binding as a plain function value, so callers can
 * inflate it from a LayoutInflater.
 */
package app.collage2

import android.view.LayoutInflater
import lib.module.collagemodule.databinding.CollageModuleActivityCollageBinding

object CollageBindingInflater : (LayoutInflater) -> CollageModuleActivityCollageBinding {
    override fun invoke(layoutInflater: LayoutInflater): CollageModuleActivityCollageBinding =
        CollageModuleActivityCollageBinding.inflate(layoutInflater)
}
