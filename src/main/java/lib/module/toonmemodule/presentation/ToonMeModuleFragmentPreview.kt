package lib.module.toonmemodule.presentation

import android.graphics.drawable.Drawable
import android.net.Uri
import app.cydelin.CydeLinModuleFragmentPreviewArgs
import app.cydelin.CydeLinModuleFragmentPreviewBindingInflater
import app.cydelin.ImageLoadListener
import app.cydelin.PreviewClickListener
import app.fragments.BaseBindingFragment
import com.bumptech.glide.Glide
import databinding.ToonMeModuleFragmentPreviewBinding

/** The picked photo (argument "uriStr"): retry picks another (interstitial first), done (rewarded first) goes to the request. */
class ToonMeModuleFragmentPreview :
    BaseBindingFragment<ToonMeModuleFragmentPreviewBinding>(CydeLinModuleFragmentPreviewBindingInflater) {

    val args: Lazy<CydeLinModuleFragmentPreviewArgs> = lazy { CydeLinModuleFragmentPreviewArgs.fromBundle(requireArguments()) }

    override fun createBinding(): ToonMeModuleFragmentPreviewBinding? {
        val binding = binding ?: return null
        // The card takes the photo's aspect ratio once it is loaded (ImageLoadListener kind 0).
        Glide.with(this).`as`(Drawable::class.java).load(Uri.parse(args.value.uri))
            .listener(ImageLoadListener(this, 0)).into(binding.imageView)
        binding.btnRetry.setOnClickListener(PreviewClickListener(this, 0))
        binding.btnBack.setOnClickListener(PreviewClickListener(this, 1))
        binding.btnDone.setOnClickListener(PreviewClickListener(this, 2))
        return binding
    }
}
