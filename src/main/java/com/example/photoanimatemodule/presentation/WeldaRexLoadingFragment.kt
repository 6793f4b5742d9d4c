/*
 * Loading screen shown while the view model builds videos from the photo at navArgs.uri, using
 * navArgs.destUrl as the prompt. onCreate copies the config and remote keys from the host
 * activity, and createBinding shows the photo cropped with rounded corners. onViewCreated starts
 * createVideoList through FragmentExtensions.runSafely and passes it the remote keys. On success
 * it navigates to the result preview with the returned path; errors go to WeldaRexLoadingCallback
 * with index 1.
 */
package com.example.photoanimatemodule.presentation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import qualedor.WeldaRexLoadingFragmentArgs
import qualedor.WeldaRexViewModel
import qualedor.WeldaRexLoadingCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import databinding.FragmentPhotoAnimateLoadingBinding
import ext.FragmentExtensions
import ads.support.AdUtils.Companion.isActivityAlive
import androidx.navigation.fragment.findNavController
import weldarex.module.OperationHost
import processing.BaseProcessingFragment

class WeldaRexLoadingFragment :
    BaseProcessingFragment(FragmentPhotoAnimateLoadingBinding::inflate) {
    val viewModel: WeldaRexViewModel by viewModels()

    val navArgs by navArgs<WeldaRexLoadingFragmentArgs>()

    /**
     * Both keys are null until onCreate copies them from the host activity.
     */
    var remoteKeys: ApiBackendRemoteKeys? = null
    var configKeys: ConfigKeys? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (isActivityAlive(activity)) {
            if (activity is Activity) {
                // The keys are copied only when the host implements PhotoAnimateHost; the cast
                // then requires it to be WeldaRexOperationActivity. Otherwise both stay null
                // and are passed on as nulls.
                if (activity is OperationHost) {
                    val operationActivity = activity as WeldaRexOperationActivity
                    configKeys = operationActivity.configKeys
                    remoteKeys = operationActivity.remoteKeys
                }
            }
        }
    }

    override fun createBinding(): ViewBinding? {
        val viewBinding = binding as FragmentPhotoAnimateLoadingBinding?

        viewBinding?.apply {
            // The dimension resource sets the preview's corner radius in pixels.
            val padding = resources.getDimension(2131165369).toInt()
            Glide.with(requireContext()).load(Uri.parse(navArgs.uri)).transform(
                CenterCrop(),
                RoundedCorners(padding)
            ).into(content)
        }

        return viewBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Success forwards the path and the isTemp flag to navigateToResult.
        val onSuccess: (String, Boolean) -> Unit = { path, isTemp ->
            navigateToResult(path, isTemp)
        }
        // A failed step's error dialog; closing it leaves this loading screen.
        val onError = WeldaRexLoadingCallback(this, 1)
        // The hosting activity is passed as both the activity and the context. The destUrl nav
        // argument is sent as the prompt.
        FragmentExtensions.runSafely(this) {
            viewModel.createVideoList(
                activity = requireActivity(),
                context = requireActivity(),
                uri = navArgs.uri,
                prompt = navArgs.destUrl,
                onSuccess = onSuccess,
                onError = onError,
                remoteKeys = remoteKeys)
        }
    }

    /**
     * Only the path is passed on, as filesPath; isTemp does not affect where navigation goes.
     */
    override fun navigateToResult(path: String, isTemp: Boolean) {
        findNavController().navigate(
            WeldaRexLoadingFragmentDirections.actionToWeldaRexResultPreviewFragment(
                filesPath = path
            )
        )
    }
}
