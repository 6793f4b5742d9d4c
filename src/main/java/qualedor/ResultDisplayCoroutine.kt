/*
 * Shows one result file on the result screen, choosing the view by file type. Videos go to the
 * fragment's player through the switcher's player child. Images are loaded with Glide into the
 * play_controls image view. Any other file only produces an error toast. The two view branches
 * touch views without switching threads, so callers must already be on the main thread, as
 * ResultFilesLoadCoroutine is.
 */
package qualedor

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.media3.common.MediaItem
import com.bumptech.glide.Glide
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import databinding.PhotoAnimateResultBinding
import java.io.File
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.isVideo
import transform.CenterCropTransform
import transform.GlideTransform
import ads.support.AdUtils.showNextIfDifferent

suspend fun ResultDisplayCoroutine(it: File, fragment: WeldaRexResultFragment) {
    when {
        it.isVideo() -> {
            val binding = fragment.binding as PhotoAnimateResultBinding?
            binding?.switcher?.showNextIfDifferent(binding?.player)
            (fragment.binding as PhotoAnimateResultBinding?)?.player?.setPlayer(null)
            fragment.player?.apply {
                val playerListener = PlayerStateListener(fragment, this)
                listeners.add(playerListener)
                // reset clears the previous media item, so the start position and the new item
                // must be set after it and before prepare.
                reset()
                setStartPosition(currentState.startPosition)
                setMediaItem(MediaItem.fromUri(Uri.fromFile(it)))
                prepare()
                setPlayWhenReady(true)
            }
            (fragment.binding as PhotoAnimateResultBinding?)?.player?.setPlayer(fragment.player)
        }
        // The type is guessed only from the name's extension. For example, "frame.png" gives
        // "image/png" and takes this branch, while an unknown extension gives null, which fails
        // the == true test and falls to the error branch.
        URLConnection.guessContentTypeFromName(it.path)?.startsWith("image") == true -> {
            val binding = fragment.binding as PhotoAnimateResultBinding?
            binding?.switcher?.showNextIfDifferent(binding?.playControls)
            (fragment.binding as PhotoAnimateResultBinding?)?.playControls?.apply {
                Glide.with(fragment.requireContext())
                    .`as`(Drawable::class.java)
                    .load(it)
                    .transform(CenterCropTransform(), GlideTransform(fragment.pxTransform))
                    .into(this)
            }
        }
        else -> {
            // This is the only branch that switches to Main itself.
            withContext(Dispatchers.Main) {
                fragment.requireContext().showErrorToast()
            }
        }
    }
}
