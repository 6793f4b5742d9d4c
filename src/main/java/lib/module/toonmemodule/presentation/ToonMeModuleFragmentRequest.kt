package lib.module.toonmemodule.presentation

import android.animation.ValueAnimator
import android.net.Uri
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.cydelin.AnimationUpdateHandler
import app.fragments.BaseBindingFragment
import app.network.ServerConfig
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toonmebinding.ToonMeRequestBinding
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the chosen photo (argument "uriStr") to the backend's toon route and saves the cartoon it
 * answers in the cache, then opens the result with its path. A failure shows a toast and goes back.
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
            val file = withContext(Dispatchers.IO) {
                runCatching {
                    val input = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                    val connection = URL(ServerConfig.baseUrl(context) + "toon").openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/octet-stream")
                    connection.outputStream.use { it.write(input) }
                    if (connection.responseCode !in 200..299) error("HTTP ${connection.responseCode}")
                    val out = File(context.cacheDir, "toon_${System.currentTimeMillis()}.png")
                    connection.inputStream.use { body -> out.outputStream().use { body.copyTo(it) } }
                    out
                }.getOrNull()
            }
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
