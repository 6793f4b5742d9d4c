/*
 * Shows a crop dialog. The binding gets rectangle crop options, five aspect-ratio buttons and a
 * done button that dispatches through DispatchClickListener. Once the view exists, the bitmap and
 * point from savedState are drawn. savedState must be set before the view is created for an image
 * to appear.
 */
package app.galnorio

import android.os.Bundle
import android.view.View
import com.canhub.cropper.CropImageView.CropShape
import weldarex.module.ProviderSupplier
import app.fragments.BaseBindingDialogFragment
import image.match.MatchResult
import app.listeners.DispatchClickListener
import com.canhub.cropper.CropImageOptions
import mask.setImageBitmap
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleDialogCropBinding

class CropFragment : BaseBindingDialogFragment<ObjectRemoverModuleDialogCropBinding>(
    CropDialogBindingInflater.INFLATER
) {
    /**
     * Obtained lazily from ProviderSupplier(15) and cast; the cast throws if the supplied object
     * is not a CropImageOptions.
     */
    private val cropOptions: CropImageOptions by lazy { ProviderSupplier(15)() as CropImageOptions }

    @JvmField
    var savedState: MatchResult? = null

    @JvmField
    var bindingInflater2: ((Any?) -> Unit)? = null

    /**
     * With a null binding nothing is configured and null is returned.
     */
    override fun createBinding() = binding?.also { b ->

        b.cropImageView.isShowCropOverlay = true
        // copy changes only the shape, so the lazily supplied options object is left as it was.
        b.cropImageView.setImageCropOptions(cropOptions.copy(cropShape = CropShape.RECTANGLE))
        // Codes 0 to 4 give free, 16:9, 9:16, 1:1 and 4:3 in AspectRatioClickListener.
        b.photoCropperCheckAll.setOnClickListener(AspectRatioClickListener(b, 0))
        b.photoCropperCheckA169.setOnClickListener(AspectRatioClickListener(b, 1))
        b.photoCropperCheckA916.setOnClickListener(AspectRatioClickListener(b, 2))
        b.photoCropperCheckA11.setOnClickListener(AspectRatioClickListener(b, 3))
        b.photoCropperCheckA43.setOnClickListener(AspectRatioClickListener(b, 4))
        b.doneButton.setOnClickListener(DispatchClickListener(9, this, b))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null savedState passes null for both the bitmap and the point.
        binding?.cropImageView?.setImageBitmap(savedState?.bitmap, savedState?.point)
    }
}
