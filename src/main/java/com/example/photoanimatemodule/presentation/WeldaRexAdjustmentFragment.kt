/*
 * Lets the user pick an animation option for the photo at navArgs.uri and then starts processing.
 * The options flow from the view model's thumbnailList into AnimateOptionAdapter. A click on an
 * option stores it in the view model and passes a GalnoVexData built from it to
 * AdjustmentUiCallback. The done and create buttons go through AdjustmentClickListener;
 * onDoneClicked needs a selected option and then starts processing directly, shows the host's
 * export ad first when online, or shows the paywall when offline. Processing asks for notification
 * permission on API 33 and above, then navigates to the payment destination with the option's
 * destUrl.
 */
package com.example.photoanimatemodule.presentation

import adapter.AnimateOptionAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.media3.exoplayer.ExoPlayer
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import qualedor.WeldaRexAdjustmentFragmentArgs
import qualedor.WeldaRexViewModel
import baseui.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solviren.hdphotoeditor.R
import paywallui.PaywallDialogHost
import com.helper.ads.library.core.utils.CoreSharedPreferences
import databinding.FragmentPhotoAnimateAdjustmentBinding
import ads.support.AdUtils.Companion.isActivityAlive
import ads.support.RemoteConfigHelper
import ads.support.SpaceItemDecoration
import kotlinx.coroutines.launch
import model.AnimateOption
import photo.upload.GalnoVexData
import qualedor.AdjustmentUiCallback
import qualedor.AdjustmentClickListener

class WeldaRexAdjustmentFragment :
    BaseFragment(FragmentPhotoAnimateAdjustmentBinding::inflate) {
    private val viewModel by viewModels<WeldaRexViewModel>()

    private val navArgs by navArgs<WeldaRexAdjustmentFragmentArgs>()

    var player: ExoPlayer? = null

    /**
     * These lazies read resources only on first use, after the fragment is attached; the value is
     * then kept for the life of the fragment.
     */
    private val previewSizeLazy = lazy {
        resources.getDimension(R.dimen.radius_40)
    }

    private val itemSpacingLazy = lazy {
        resources.getDimension(R.dimen.radius_12)
    }

    private val cornerRadiusLazy = lazy {
        resources.getDimensionPixelSize(R.dimen.radius_9)
    }

    /**
     * Registered at construction, as the fragment result API requires. The callback ignores the
     * grant result, so navigation goes ahead whether the permission was granted or denied.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        navigateToProcessing()
    }

    /**
     * In GalnoVexData, the option's destUrl becomes id, and its url and thumbnail are copied
     * across, before AdjustmentUiCallback with index 0 receives it.
     */
    private val thumbnailAdapter = AnimateOptionAdapter(
        onItemClick = { animateApp ->
            viewModel.selectAnimateApp(animateApp)
            AdjustmentUiCallback(this, 0)(GalnoVexData().apply { id = animateApp.destUrl; url = animateApp.url; thumbnail = animateApp.thumbnail })
        }
    )

    /** The style list's adapter, as the stroke reset (ClickDispatcher 3) reads it. */
    val adjustmentAdapter: AnimateOptionAdapter get() = thumbnailAdapter

    /** The preview's stroke width in pixels. */
    val previewSize: Float get() = previewSizeLazy.value

    /**
     * Options are loaded only when the host activity is alive and is an Activity. The player is
     * built here, once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity
        if (isActivityAlive(activity)) {
            if (activity is Activity) {
                viewModel.loadAnimateOptions(activity)
            }
        }

        player = ExoPlayer.Builder(requireContext()).build()
    }

    /**
     * Both done buttons start hidden. Every other button sends its click to
     * AdjustmentClickListener, using index 2 for create, 3 for top done and 4 for bottom done.
     */
    override fun createBinding(): ViewBinding? {
        val viewBinding = binding as FragmentPhotoAnimateAdjustmentBinding?

        viewBinding?.apply {
            btnDoneTop.visibility = View.GONE
            btnDoneBottom.visibility = View.GONE

            // Pops back to the navigation graph's own id with inclusive set, so the whole graph
            // leaves the back stack, not just this screen.
            btnClose.setOnClickListener {
                findNavController().popBackStack(
                    findNavController().graph.id, inclusive = true
                )
            }

            btnCreate.setOnClickListener {AdjustmentClickListener(this@WeldaRexAdjustmentFragment, 2).onClick(it)
            }

            thumbnail.setOnClickListener { }

            // The same uri feeds the large preview, cropped with rounded corners of radius_9
            // pixels, and the small thumbnail, which is cropped only.
            val uri = Uri.parse(navArgs.uri)

            Glide.with(requireContext()).load(uri).transform(
                CenterCrop(),
                RoundedCorners(cornerRadiusLazy.value)
            ).into(ivPreview)

            Glide.with(requireContext()).load(uri).transform(
                CenterCrop()
            ).into(thumbnail)

            recyclerAnimateApp.adapter = thumbnailAdapter
            (recyclerAnimateApp.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerAnimateApp.addItemDecoration(
                SpaceItemDecoration(itemSpacingLazy.value)
            )

            btnDoneTop.setOnClickListener {
                AdjustmentClickListener(this@WeldaRexAdjustmentFragment, 3).onClick(it)
            }

            btnDoneBottom.setOnClickListener {
                AdjustmentClickListener(this@WeldaRexAdjustmentFragment, 4).onClick(it)
            }
        }

        return viewBinding
    }

    /**
     * Scans the adapter's current list in order and returns the first option whose isSelected is
     * true. It returns null when the list is empty or nothing is selected.
     */
    fun getSelectedOption(): AnimateOption? {
        for (subscription in thumbnailAdapter.currentList) {
            if (subscription.isSelected) {
                return subscription
            }
        }
        return null
    }

    /**
     * A current selection overwrites the one stored in the view model; if there is none, the
     * stored selection is used. Navigation happens only when that selection and its destUrl are
     * both non-null.
     */
    fun navigateToProcessing() {
        val subscription = getSelectedOption()

        if (subscription != null) {
            viewModel.selectedSubscription = subscription
        }

        viewModel.selectedSubscription?.destUrl?.let {
            findNavController().navigate(
                WeldaRexAdjustmentFragmentDirections.actionToPayment(
                    uri = navArgs.uri, destUrl = it
                )
            )
        }
    }

    /**
     * Does nothing without a selection. On API 33 and above, navigation waits for the permission
     * result.
     */
    fun startProcessing() {
        val subscription = getSelectedOption()
        if (subscription != null) {
            viewModel.selectedSubscription = subscription

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                navigateToProcessing()
            }
        }
    }

    fun onDoneClicked() {
        player?.pause()
        val subscription = getSelectedOption()
        // getSelectedOption returns only options whose isSelected is true, so this is null only
        // when nothing is selected; the toast then stops the flow.
        if (subscription?.isSelected == null) {
            Toast.makeText(requireContext(), getString(2132018056), Toast.LENGTH_SHORT).show()
            return
        }
        // Processing starts directly only when both the remote "subscribe_enable" flag and an
        // active purchase are true; otherwise connectivity decides the path.
        if (RemoteConfigHelper.getBoolean("subscribe_enable") && CoreSharedPreferences.purchaseIsActive) {
            startProcessing()
        } else {
            val currentActivity = activity
            if (isActivityAlive(currentActivity)) {
                if (currentActivity is AppCompatActivity) {
                    val connectivityManager =
                        currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    } else {
                        @Suppress("DEPRECATION")
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo // Deprecated property
                        activeNetworkInfo != null && activeNetworkInfo.isConnected
                    }
                    // Online, the ad runs first and startProcessing comes through its callback.
                    // Offline, the application must implement PaywallDialogHost, or the cast
                    // throws.
                    if (isConnected) {
                        val hostActivity = activity
                        if (isActivityAlive(hostActivity)) {
                            // The ad path needs the host to be WeldaRexOperationActivity; any
                            // other host does nothing here.
                            if (hostActivity is WeldaRexOperationActivity) {
                                // The launch uses the view lifecycle scope, so the coroutine is
                                // cancelled once the view is destroyed.
                                viewLifecycleOwner.lifecycleScope.launch {
                                    hostActivity.showAdsWhenExport(
                                        fragment = this@WeldaRexAdjustmentFragment,
                                        callback = {
                                            startProcessing()
                                        })
                                }
                            }
                        }
                    } else {
                        (currentActivity.application as PaywallDialogHost).showPaywallDialog(currentActivity)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view's lifecycle, so it stops in onDestroyView. Each emitted
        // list replaces the adapter's list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.thumbnailList.collect { list ->
                thumbnailAdapter.submitList(list)
            }
        }
    }

    companion object {
        /**
         * Trimmed to 23 characters because Android before API 26 rejects longer log tags.
         */
        private val logTag = WeldaRexAdjustmentFragment::class.java.simpleName.take(23)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The player's resources are freed with the view.
        player?.release()
    }

    override fun onStop() {
        super.onStop()
        // Pausing on stop keeps video from playing while the screen is not visible.
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
    }
}
