package lib.module.toonmemodule.presentation

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.fragments.BaseBindingFragment
import com.solviren.hdphotoeditor.R
import toonmebinding.ToonMeSelectionBinding

/** First toon-me screen: the user picks a photo, which goes on to the request screen. */
class ToonMeModuleFragmentSelection :
    BaseBindingFragment<ToonMeSelectionBinding>(ToonMeSelectionBinding::inflate) {

    private val pickLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            findNavController().navigate(R.id.toonSelectionToRequest, bundleOf("uriStr" to uri.toString()))
        }
    }

    override fun createBinding(): ToonMeSelectionBinding? {
        val binding = binding ?: return null
        binding.btnBack.setOnClickListener { requireActivity().finish() }
        binding.btnSelectPhoto.setOnClickListener {
            pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        return binding
    }
}
