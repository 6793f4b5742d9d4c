package app.selvizo.ui

import ads.support.SaveResult
import ads.support.saveImageCoroutine
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.solviren.hdphotoeditor.R
import java.io.File
import kotlinx.coroutines.launch
import lib.module.selvizo.presentation.SelviZoResultFragment

/** The rewarded step's answer on the camera-templates result (false does nothing): kind 0 saves the shown result into the media store, kind 1 shares it. */
class ResultFragmentCallback(private val fragment: SelviZoResultFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(rewarded: Boolean) {
        if (!rewarded) return
        val file = File(fragment.args.savedPath)
        if (kind == 0) {
            val context = fragment.requireContext()
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val result = saveImageCoroutine(context, Uri.fromFile(file), file.name, R.string.selvizo_folder) as SaveResult
                ResultSaveCoroutine(fragment, null).invoke(result, null)
            }
        } else {
            fragment.viewModel.shareMedia(file.path, R.string.share_image) {}
        }
    }
}
