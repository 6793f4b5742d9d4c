/*
 * Shows the saved image from its navigation path, with close, share and save buttons. Save goes
 * through ResultClickListener, and the permission launcher sends the user back to the home screen
 * only when the permission is granted. The view model is scoped to this fragment.
 */
package lib.module.selvizo.presentation

import androidx.viewbinding.ViewBinding
import Gd.ResultFragmentBinding
import Id.SelviZoResultFragmentArgs
import Id.SelviZoViewModel
import Rb.BaseBindingFragment
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import ads.support.AdUtils
import lib.module.selvizo.SelviZoMainActivity
import com.solviren.hdphotoeditor.R
import app.selvizo.ui.ResultClickListener

class SelviZoResultFragment : BaseBindingFragment<ResultFragmentBinding>(ResultFragmentBinding::inflate) {

    val args: SelviZoResultFragmentArgs by navArgs()
    val viewModel: SelviZoViewModel by viewModels()
    /**
     * Registered at construction, since result launchers must be set up before the fragment
     * starts; the callback receives whether the permission was granted.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { success ->
            if (success == true) {
                // The storage permission that a save asked for (below Android 11) returns to the
                // home screen, keeping it on the stack. A denial leaves the user here.
                findNavController().popBackStack(R.id.selviZoHomeFragment, false)
            }
        }

    override fun createBinding(): ViewBinding? {
        binding?.apply {
            // Loaded at full source size rather than scaled to imageView.
            Glide.with(this@SelviZoResultFragment).load(args.savedPath)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(imageView)
            btnClose.setOnClickListener {
                findNavController().navigateUp()
            }
            btnShare.setOnClickListener {
                // The string resource is passed as an id; the completion callback does nothing.
                viewModel.shareMedia(args.savedPath, R.string.share_image){}
            }
            btnSave.setOnClickListener(ResultClickListener(this@SelviZoResultFragment, 0))
        }
        return binding
    }

    /**
     * The home and operation screens use the same banner gate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentActivity = activity
        // The banner is only revealed inside a valid SelviZoMainActivity, once its ads are
        // ready.
        if (AdUtils.isActivityAlive(currentActivity) && currentActivity is SelviZoMainActivity) {
            binding?.bannerContainer?.let { container ->
                AdUtils.onAdsReady(currentActivity) {
                    container.visibility = View.VISIBLE
                }
            }
        }
    }
}
