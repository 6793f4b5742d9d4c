/*
 * Shows a finished swap. When the view is created, the file paths from the navigation arguments
 * are scanned on the IO dispatcher. The watermark, remove, save and share buttons are wired to
 * listener objects, each picked by an index. shareResult sends resultFile to the system chooser
 * through FileProvider and shows a toast if that field is still null or the share fails.
 */
package lib.module.galberio.presentation

import app.fragments.BaseBindingFragment
import app.fragments.MultiCallbackHandler
import databinding.PreviewBinding
import galberio.ui.GalbeRioResultFragmentArgs
import galberio.ui.galbeRioResultScanJob
import galberio.ui.ResultButtonClickListener
import galberio.ui.ResultLayoutProvider
import galberio.ui.ResultSaveClickListener
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import java.io.File
import kotlinx.coroutines.launch
import java.net.URLConnection

class GalbeRioResultFragment :
    BaseBindingFragment<PreviewBinding>(PreviewBinding::inflate) {

    val viewModel: GalbeRioResultFragmentArgs by navArgs()
    /**
     * Both lazy values use a ResultLayoutProvider with a different index as their initializer and
     * are computed on first read.
     */
    val cornerRadius by lazy(ResultLayoutProvider(this, 0))

    /**
     * Registered while the fragment is being constructed, because the Activity Result API refuses
     * registration once the fragment is started.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MultiCallbackHandler(this, 2)
    )

    val lazyAction by lazy(ResultLayoutProvider(this, 1))

    var resultFile: File? = null

    override fun createBinding(): PreviewBinding? {
        binding?.apply {
            // Each listener class picks its action by index: indices 0 to 2 of
            // ResultButtonClickListener and 0 to 1 of ResultSaveClickListener.
            constraintLayoutWatermark.setOnClickListener(ResultButtonClickListener(this@GalbeRioResultFragment, 0))
            buttonRemove.setOnClickListener(ResultButtonClickListener(this@GalbeRioResultFragment, 1))
            btnSave.setOnClickListener(ResultButtonClickListener(this@GalbeRioResultFragment, 2))
            shareButton.setOnClickListener(ResultSaveClickListener(this@GalbeRioResultFragment, 0))
            saveButton.setOnClickListener(ResultSaveClickListener(this@GalbeRioResultFragment, 1))
        }
        return binding
    }

    fun shareResult() {
        val exportedFile = resultFile
        if (exportedFile != null) {
            // The MIME type is guessed from the extension. For example, "clip.mp4" gives
            // "video/mp4" and is shared as video, while "out.png", or any name whose type can't be
            // guessed (null), is shared as image.
            val isVideoFile = URLConnection.guessContentTypeFromName(exportedFile.name)?.startsWith("video") == true
            try {
                // The authority must match a provider declared under "<package>.provider".
                // getUriForFile throws IllegalArgumentException for a file outside that provider's
                // paths, and the catch below turns this into a toast.
                val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", exportedFile)
                val messageTemplate = getString(R.string.lbl_image_saved_in)
                val shareBuilder = ShareCompat.IntentBuilder(requireContext())
                shareBuilder.setStream(uri)
                // The text is the "saved in" label followed by the file name and three dots.
                shareBuilder.setText("$messageTemplate ${exportedFile.name}...")
                if (isVideoFile) {
                    shareBuilder.setType("video/*")
                } else {
                    shareBuilder.setType("image/*")
                }
                shareBuilder.startChooser()
            } catch (ex: Exception) {
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If filesPath is null, no scan starts. Otherwise the scan runs on Dispatchers.IO and is
        // cancelled along with the view's lifecycle.
        viewModel.filesPath?.let { paths ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                galbeRioResultScanJob(paths, this@GalbeRioResultFragment)
            }
        }
    }

}
