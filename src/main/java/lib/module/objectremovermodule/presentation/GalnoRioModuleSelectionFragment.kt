/*
 * Start screen for picking an image from the gallery or the camera button. Both buttons go through
 * SelectionFragmentClickListener by index, 0 for gallery and 1 for camera. Each launcher is
 * registered when the fragment is built and passes its result to GalnoRioResultHandler with the
 * matching index.
 */
package lib.module.objectremovermodule.presentation

import ui.galnorio.GalnoRioResultHandler
import Rb.BaseBindingFragment
import androidx.activity.result.contract.ActivityResultContracts
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleFragmentSelectionBinding as SelectionFragmentBinding
import app.galnorio.SelectionFragmentClickListener

class GalnoRioModuleSelectionFragment :
    BaseBindingFragment<SelectionFragmentBinding>(SelectionFragmentBinding::inflate) {

    override fun createBinding(): SelectionFragmentBinding? {
        binding?.apply {
            btnGallery.setOnClickListener(SelectionFragmentClickListener(this@GalnoRioModuleSelectionFragment, 0))
            btnCamera.setOnClickListener(SelectionFragmentClickListener(this@GalnoRioModuleSelectionFragment, 1))
        }
        return binding
    }

    @JvmField val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { GalnoRioResultHandler(this, 0).onActivityResult(it) }
    /**
     * Uses the PickVisualMedia contract, whose result is the Uri of the chosen media, or null if
     * the user backs out.
     */
    @JvmField val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { GalnoRioResultHandler(this, 1).onActivityResult(it) }

}
