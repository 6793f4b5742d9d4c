/*
 * Runs one of two actions on the final aging screen, chosen by the action code. Code 0 launches
 * SaveAgingImageTask in the view lifecycle scope, so the save is cancelled if the fragment's view
 * is destroyed. Any other code writes resultBitmap as a JPEG to a fixed cache file, wraps it in a
 * FileProvider content URI, and opens a share chooser. A null resultBitmap makes the share path do
 * nothing.
 */
package app.aging

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.lib.module.transformationaging.fragments.AgingFinalFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class AgingRunnable(private val fragment: AgingFinalFragment, val action: Int) :
    Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // The coroutine runs on the main dispatcher of lifecycleScope, and
                // SaveAgingImageTask moves its own disk work to IO.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    SaveAgingImageTask(fragment).run()
                }
            }

            else -> {
                fragment.resultBitmap?.let { bitmap ->
                    val file = File(fragment.requireContext().cacheDir, "image.jpg")
                    val outputStream = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.close()
                    // The authority must match a provider declared in the app manifest.
                    // getUriForFile throws IllegalArgumentException if the cache file is outside
                    // that provider's configured paths.
                    val uri: Uri = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        fragment.requireContext().packageName + ".provider",
                        file
                    )
                    // This grants read access to the system package "android", which hosts the
                    // chooser, so it can show a preview of the shared content URI.
                    fragment.requireContext()
                        .grantUriPermission(
                            "android",
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // This flag lets whichever app the user picks read the content URI sent in
                    // EXTRA_STREAM.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    fragment.startActivity(Intent.createChooser(intent, "Share with..."))
                }
            }
        }
    }
}
