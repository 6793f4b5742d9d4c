package lib.module.objectremovermodule.presentation

import A5.SelectionViewModel
import Cd.GalnoRioResultHandler
import Rb.BaseBindingFragment
import androidx.fragment.app.Y_2
import androidx.fragment.app.viewModels
import fe.SelectionFragmentBinding
import app.galnorio.SelectionFragmentClickListener

class GalnoRioModuleSelectionFragment :
    BaseBindingFragment<SelectionFragmentBinding>(SelectionFragmentBinding::inflate) {

    val viewModel: SelectionViewModel by viewModels(
        ownerProducer = { this },
    )

    override fun createBinding(): SelectionFragmentBinding? {
        binding?.apply {
            btnGallery.setOnClickListener(SelectionFragmentClickListener(this@GalnoRioModuleSelectionFragment, 0))
            btnCamera.setOnClickListener(SelectionFragmentClickListener(this@GalnoRioModuleSelectionFragment, 1))
        }
        return binding
    }

    /**
     * Launchers are created in property initializers because registerForActivityResult must be
     * called before the fragment is created. Calling it later throws IllegalStateException.
     */
    val galleryLauncher = registerForActivityResult(
        Y_2(5),
        GalnoRioResultHandler(this, 0)
    )
    val cameraLauncher = registerForActivityResult(
        Y_2(2),
        GalnoRioResultHandler(this, 1)
    )

}
