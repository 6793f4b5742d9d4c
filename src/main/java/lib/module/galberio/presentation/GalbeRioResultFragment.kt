package lib.module.galberio.presentation

import Rb.BaseBindingFragment
import Rb.ResultSaveClickListener
import Sd.PreviewBinding
import Ud.GalbeRioResultFragmentArgs
import Ud.GalbeRioResultScanJob
import Ud.ResultButtonClickListener
import Ud.ResultLayoutProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Y_2
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import java.io.File
import kotlinx.coroutines.launch
import z4.FileUtils

class GalbeRioResultFragment :
    BaseBindingFragment<PreviewBinding>(PreviewBinding::inflate) {

    val viewModel: GalbeRioResultFragmentArgs by navArgs()
    val resultUri by lazy(ResultLayoutProvider(this, 0))

    val activityLauncher = registerForActivityResult(
        Y_2(4),
        ResultSaveClickListener(this, 2)
    )

    val lazyAction by lazy(ResultLayoutProvider(this, 1))

    var resultFile: File? = null

    override fun createBinding(): PreviewBinding? {
        binding?.apply {
            constraintLayoutWatermark.setOnClickListener(ResultButtonClickListener(this@GalbeRioResultFragment, 0))
            buttonRemove.setOnClickListener(ResultButtonClickListener(this@GalbeRioResultFragment, 1))
            btnSave.setOnClickListener(ResultButtonClickListener(this@GalbeRioResultFragment, 2))
        }
        return binding
    }

    /**
     * Shares resultFile through a content URI. A missing file or any exception while building the
     * share shows the same "something went wrong" toast.
     */
    fun shareResult() {
        val exportedFile = resultFile
        if (exportedFile != null) {
            val isVideoFile = FileUtils.isVideo(exportedFile)
            try {
                // The authority is the package name plus ".provider" and must match the declared
                // FileProvider. Otherwise getUriForFile throws IllegalArgumentException, which the
                // catch below turns into a toast.
                val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", exportedFile)
                val messageTemplate = getString(R.string.lbl_image_saved_in)
                val shareBuilder = R4.h_2(requireContext())
                val intent = shareBuilder.b as Intent
                shareBuilder.H(uri)
                shareBuilder.c = "$messageTemplate ${exportedFile.name}..."
                // Wildcard MIME types are used, so any app that accepts images, or videos, can be
                // offered the file.
                if (isVideoFile) {
                    intent.type = "video/*"
                } else {
                    intent.type = "image/*"
                }
                shareBuilder.I()
            } catch (ex: Exception) {
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scan runs only when filesPath was passed. Launching it in viewLifecycleOwner's scope
        // cancels it when the view is destroyed.
        viewModel.filesPath?.let { paths ->
            viewLifecycleOwner.lifecycleScope.launch(jd.O_2.b) {
                GalbeRioResultScanJob(this@GalbeRioResultFragment).performAction(paths)
            }
        }
    }

}
