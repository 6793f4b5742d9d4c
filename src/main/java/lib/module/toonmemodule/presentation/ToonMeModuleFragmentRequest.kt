package lib.module.toonmemodule.presentation

import android.animation.ValueAnimator
import android.net.Uri
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.cydelin.AnimationUpdateHandler
import app.fragments.BaseBindingFragment
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.R
import app.cache.EventStore
import com.example.photoanimatemodule.presentation.submitAnimation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import status.FaceSwapStatus
import toonmebinding.ToonMeRequestBinding
import java.io.File

/** The queue's name for toon-me jobs: the push type and the rows' app. */
private const val TOON_APP = "cartoonizer"

/**
 * Sends the chosen photo (argument "uriStr") to the backend as a cartoonizer job and waits for its
 * result, then opens the result with the cartoon's path. A failure shows a toast and goes back.
 */
class ToonMeModuleFragmentRequest :
    BaseBindingFragment<ToonMeRequestBinding>(ToonMeRequestBinding::inflate) {

    private var progress: ValueAnimator? = null

    override fun createBinding(): ToonMeRequestBinding? {
        val binding = binding ?: return null
        val uri = Uri.parse(requireArguments().getString("uriStr"))
        Glide.with(this).load(uri).into(binding.ivPreview)
        progress = ValueAnimator.ofInt(0, 100).apply {
            duration = 3000
            addUpdateListener(AnimationUpdateHandler(this@ToonMeModuleFragmentRequest, 0))
            start()
        }
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            // The same pipeline as the other server modules: pre-upload, upload, a "cartoonizer"
            // job and its queue row, which the server's push (FCMService) marks COMPLETED with the
            // unzipped folder.
            // Off the main thread: the queue row is written there (Room refuses the main thread).
            val requestId = withContext(Dispatchers.IO) { submitAnimation(context, uri.toString(), null, TOON_APP) }
            var row = requestId?.let { EventStore(context).fetchEventCoroutine(it) }
            while (row?.status == FaceSwapStatus.IN_PROGRESS) {
                delay(500)
                row = EventStore(context).fetchEventCoroutine(requestId!!)
            }
            val file = row?.takeIf { it.status == FaceSwapStatus.COMPLETED }?.outputPath
                ?.let { File(it).listFiles()?.firstOrNull() }
            progress?.cancel()
            if (file != null) {
                findNavController().navigate(R.id.toonRequestToResult, bundleOf("files_path" to file.absolutePath))
            } else {
                Toast.makeText(context, R.string.there_is_some_error, Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            }
        }
        return binding
    }

    override fun onDestroyView() {
        progress?.cancel()
        super.onDestroyView()
    }
}
