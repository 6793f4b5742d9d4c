package lib.module.galberio.presentation

import android.net.Uri
import app.fragments.BaseBindingFragment
import com.bumptech.glide.Glide
import faceswapbinding.GalbeRioPreviewBinding
import galberio.ui.PreviewButtonClickListener

/**
 * First face-swap step: the picked photo (the host's fileUrl) with close, done (on to the
 * templates, behind an interstitial) and retry (pick another photo).
 */
class GalbeRioPreviewFragment : BaseBindingFragment<GalbeRioPreviewBinding>(GalbeRioPreviewBinding::inflate) {

    override fun createBinding(): GalbeRioPreviewBinding? {
        val binding = binding ?: return null
        (activity as? GalbeRioOperationActivity)?.fileUrl?.let {
            Glide.with(this).load(Uri.parse(it)).into(binding.ivPreview)
        }
        binding.btnClose.setOnClickListener(PreviewButtonClickListener(this, 0))
        binding.btnDone.setOnClickListener(PreviewButtonClickListener(this, 1))
        binding.btnRetry.setOnClickListener(PreviewButtonClickListener(this, 2))
        return binding
    }
}
