/*
 * Shows a template photo from navigation arguments and places the sandbox view, index, over it by
 * bias. Picking a picture runs through an interstitial ad whose callback opens the system content
 * picker. The returned Uri goes to the view model, whose selectedImage LiveData then feeds the
 * bitmap into index. The view model here is scoped to this fragment and is not shared with the
 * activity.
 */
package lib.module.selvizo.presentation

import androidx.viewbinding.ViewBinding
import Gd.OperationFragmentBinding
import Id.SelviZoOperationFragmentArgs
import Id.SelviZoViewModel
import Rb.BaseBindingFragment
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import ads.support.AdUtils
import lib.module.selvizo.SelviZoMainActivity
import com.solviren.hdphotoeditor.R

class SelviZoOperationFragment : BaseBindingFragment<OperationFragmentBinding>(OperationFragmentBinding::inflate) {

    private val args: SelviZoOperationFragmentArgs by navArgs()
    private val viewModel: SelviZoViewModel by viewModels()
    /**
     * Registered as a field because result launchers must be registered before the fragment is
     * started; a cancelled pick returns null and is ignored.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.apply {
                viewModel.onSelectImage(requireContext(), this)
            }
        }
    private val cornerRadius by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.dimen_10)
    }

    override fun createBinding(): ViewBinding? {
        binding?.apply {
            btnPickImage.setOnClickListener {
                showInterstitialAd()
            }
            btnBack.setOnClickListener {
                findNavController().navigateUp()
            }
            // SIZE_ORIGINAL loads the image at its source size rather than the view's size.
            Glide.with(this@SelviZoOperationFragment).load(args.photoUrl)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its default failure handling, and
                        // index is not made visible.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // index is shown only once the photo has loaded, so it never sits over an
                        // empty frame; returning false still lets Glide set the drawable into
                        // ivCenter.
                        index.visibility = View.VISIBLE
                        return false
                    }

                })
                .transform(RoundedCorners(cornerRadius))
                .into(ivCenter)
            index.setOnClickListener {
            }
            // The cast needs index's parent to be a ConstraintLayout. Biases run from 0 to 1, so
            // 0.5 and 0.5 centre it within its constraints.
            val layoutParams = index.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.guidelineUseRtl = false
            layoutParams.horizontalBias = args.xBias
            layoutParams.verticalBias = args.yBias
            // Reassigning the params makes the view apply them and request a new layout.
            index.layoutParams = layoutParams
            tabReplace.setOnClickListener(app.selvizo.ui.TemplateClickListener(this@SelviZoOperationFragment, 1))
        }
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentActivity = activity
        if (AdUtils.isActivityAlive(currentActivity) && currentActivity is SelviZoMainActivity) {
            binding?.bannerContainer?.let { container ->
                AdUtils.onAdsReady(currentActivity) {
                    container.visibility = View.VISIBLE
                }
            }
        }

        // Null selections are skipped, and each non-null image goes into the sandbox view.
        viewModel.selectedImage.observe(viewLifecycleOwner) {
            it?.apply {
                binding?.index?.setBitmap(this)
            }
        }
    }

    /**
     * The picker only opens from the interstitial's callback. Outside a valid
     * SelviZoMainActivity, nothing happens.
     */
    fun showInterstitialAd() {
        val currentActivity = activity
        if (currentActivity != null && AdUtils.isActivityAlive(currentActivity) && currentActivity is SelviZoMainActivity) {
            AdUtils.showInterstitialFromFragment(
                this,
                currentActivity.configKeys?.interstitialEnableKey,
                "camera_templates_add_image"
            ) {
                try {
                    // Launch errors, such as no app able to handle the request, are caught and
                    // dropped, so the tap simply does nothing.
                    pickImage.launch("image/*")
                } catch (e: Exception) {
                }
            }
        }
    }

}
