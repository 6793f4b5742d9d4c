/*
 * Shows the chosen image next to a list of templates and applies the one the user selects, after
 * an ad or purchase check. The activity-scoped GalbeRioViewModel supplies the list, and
 * onStateChanged pushes it into the adapter, whose currentList is the only record of which item is
 * selected. On a done click, actionType picks the path: an interstitial, or a rewarded path gated
 * on purchase state, connectivity and a remote flag. The paths that complete end in
 * bindSelectedItem, which stores the choice in viewModel.resultHolder and launches
 * SelectedTemplateJob. onCreate asks the view model to refresh for the host's projectId, and
 * onViewCreated starts the collectors.
 */
package lib.module.galberio.presentation

import app.selvizo.ui.TemplateAdapter
import app.task.TaskRunnable
import ads.applovin.RewardedAd
import app.ads.DispatchLambda
import paywallui.PaywallDialogHost
import ads.support.RemoteConfigHelper
import ads.support.AdApplication
import ads.support.SpaceItemDecoration
import ads.support.AdUtils.Companion.getInterstitialIfEnabled
import ads.support.AdUtils.Companion.isActivityAlive
import ads.support.AdUtils.Companion.isPurchaseActive
import ads.support.AdUtils.Companion.showInterstitialWithFallback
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.fragments.BaseBindingFragment
import app.makeup.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.helper.ads.library.core.utils.CoreSharedPreferences
import galberio.databinding.FragmentGalbeRioAdjustmentBinding
import app.galberio.model.GalbeRioDataModel
import galberio.ui.AdjustmentButtonClickListener
import galberio.ui.AdjustmentDimensionProvider
import galberio.ui.AdjustmentStateCollector
import galberio.ui.GalbeRioAdjustmentCallback
import galberio.ui.GalbeRioAdjustmentFragmentArgs
import galberio.ui.GalbeRioViewModel
import galberio.ui.SubmitListJob
import faceswapui.SelectedTemplateJob
import faceswapui.TemplateListCollector
import faceswapui.TemplateStateCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import weldarex.module.ProviderSupplier
import galberio.ui2.ActivityRunnable
import galberio.ui2.AdState
import galberio.ui2.GalbeRioDialogFragment
import host.FragmentHost
import galberio.ui2.GalbeRioRewardedListener
import galberio.ui2.RewardStatus
import rewardloader.RewardAdLoader
import galberio.ui2.SubscriptionViewModel

class GalbeRioAdjustmentFragment : BaseBindingFragment<FragmentGalbeRioAdjustmentBinding>(FragmentGalbeRioAdjustmentBinding::inflate) {

    /**
     * Shared at activity scope, so the template list and resultHolder outlive this fragment and
     * are seen by other fragments of the same activity.
     */
    val viewModel: GalbeRioViewModel by activityViewModels()

    /**
     * Fragment-scoped; it is handed to GalbeRioDialogFragment, and loadRewardedAd posts
     * RewardStatus.Loading to it.
     */
    val rewardViewModel: SubscriptionViewModel by viewModels()

    /**
     * Resolved once, on the first done click. onDoneClicked's when has only INTERS and REWARDED
     * branches, so any other value leaves a done click with no effect after the selection check.
     */
    private val actionType: AdState by lazy { ProviderSupplier(7).invoke() as AdState }

    val args: GalbeRioAdjustmentFragmentArgs by navArgs()

    private val itemPadding by lazy(AdjustmentDimensionProvider(this, 0))

    private val itemSpacing: Float by lazy { AdjustmentDimensionProvider(this, 1).invoke() as Float }

    /**
     * Read on first use in createBinding and fixed for the fragment's lifetime.
     */
    private val cornerRadius: Int by lazy { AdjustmentDimensionProvider(this, 2).invoke() as Int }

    /**
     * Created with the fragment, not the view, so the list and its selection survive view
     * recreation until new data is submitted.
     */
    val adapter = TemplateAdapter(GalbeRioAdjustmentCallback(this, 2))

    override fun createBinding(): FragmentGalbeRioAdjustmentBinding? {
        // With no binding available, nothing is wired and null is returned.
        val binding = binding ?: return null

        // The done buttons start hidden; onStateChanged shows them only when a non-empty list
        // arrives.
        binding.btnDoneTop.visibility = View.GONE
        binding.btnDoneBottom.visibility = View.GONE

        binding.btnBack.setOnClickListener(AdjustmentButtonClickListener(this, 2))
        binding.btnClose.setOnClickListener(AdjustmentButtonClickListener(this, 3))
        binding.ivOriginal.setOnClickListener(ClickDispatcher(7, this, binding))

        // One parsed URI feeds both image views: the preview is center-cropped with rounded
        // corners, the original is only center-cropped.
        val url = Uri.parse(args.uri)

        Glide.with(requireContext()).load(url).transform(
            CenterCrop(), RoundedCorners(cornerRadius)
        ).into(binding.ivPreview)

        Glide.with(requireContext()).load(url).transform(
            CenterCrop()
        ).into(binding.ivOriginal)

        with(binding.rvTemplates) {
            adapter = this@GalbeRioAdjustmentFragment.adapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addItemDecoration(SpaceItemDecoration(itemSpacing))
        }

        binding.btnDoneTop.setOnClickListener(AdjustmentButtonClickListener(this, 0))
        binding.btnDoneBottom.setOnClickListener(AdjustmentButtonClickListener(this, 1))

        return binding
    }


    fun findSelectedItem(): GalbeRioDataModel? {
        // Entries that are not GalbeRioDataModel are skipped; the first selected model wins, and
        // an empty list or no selection gives null.
        return adapter.currentList.filterIsInstance<GalbeRioDataModel>().find { it.isSelected }
    }

    fun bindSelectedItem() {

        val selectedItem = findSelectedItem() ?: return

        // The selection is stored before its fields are checked, so resultHolder is set even when
        // previewUrl or type is null; in that case no job is launched.
        viewModel.resultHolder = selectedItem

        val previewUrl = viewModel.resultHolder?.previewUrl ?: return
        val type = viewModel.resultHolder?.type ?: return

        // Runs on Dispatchers.Default in the view's lifecycle scope, so it is cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.Default,
            block = SelectedTemplateJob(this, previewUrl, type, null)
        )
    }

    /** Goes on with the selected template once an ad or the rewarded flow allows it. */
    fun proceed() = bindSelectedItem()

    /**
     * Shows the server's template list as it arrives in the view model's state (null until the
     * first load); the done buttons appear once there is something to choose.
     */
    fun onStateChanged(state: Any?) {
        // Null and any non-list state leave the list and the buttons unchanged.
        if (state !is List<*>) return
        SubmitListJob(this, null).invoke(state, null)
        val visibility = if (state.isEmpty()) View.GONE else View.VISIBLE
        binding?.btnDoneTop?.visibility = visibility
        binding?.btnDoneBottom?.visibility = visibility
    }

    fun onDoneClicked() {

        // This is null only when findSelectedItem finds nothing; a found item always reports true.
        val itemSelected = findSelectedItem()?.isSelected

        // Nothing to apply until a template is selected.
        if (itemSelected == null) {
            Toast.makeText(
                requireContext(),
                getString(2132017529),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        when (actionType) {
            AdState.INTERS -> {
                activity?.let { activity ->
                    if (isActivityAlive(activity) && activity is GalbeRioOperationActivity) {

                        // Needs the host to be GalbeRioOperationActivity; its
                        // interstitialEnableKey and the placement "face_swap_done_click" are
                        // passed along with AdjustmentStateCollector as the callback.
                        showInterstitialWithFallback(
                            activity,
                            activity,
                            activity.configKeys?.interstitialEnableKey,
                            "face_swap_done_click",
                            AdjustmentStateCollector(this, 1)
                        )
                    }
                }
            }

            AdState.REWARDED -> {
                activity?.let { activity ->
                    if (isActivityAlive(activity) && activity is AppCompatActivity) {

                        // With an active purchase, the connectivity check is skipped and the
                        // rewarded path is tried directly.
                        if (isPurchaseActive(activity.application)) {
                            showRewardedAdOrSave()
                            return
                        }

                        val connectivityManager =
                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // On Q and later, a missing active network gives null capabilities and so
                        // false; older versions use the deprecated activeNetworkInfo, where null
                        // also reads as false.
                        val isInternetAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val network = connectivityManager.activeNetwork
                            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                        } else {
                            @Suppress("DEPRECATION")
                            connectivityManager.activeNetworkInfo?.isConnected == true
                        }

                        // When offline, the paywall dialog is shown instead; the application must
                        // implement PaywallDialogHost or the cast throws ClassCastException.
                        if (isInternetAvailable) {
                            showRewardedAdOrSave()
                        } else {
                            (activity.application as PaywallDialogHost).showPaywallDialog(activity)
                        }
                    }
                }
            }

        }
    }

    /**
     * Applies the selected template directly when a purchase is active, or when the rewarded key
     * or its remote flag is missing or off. Otherwise it asks the application to show a rewarded
     * flow. If the application implements neither listener, nothing happens. Nothing happens
     * either unless the host is GalbeRioOperationActivity.
     */
    fun showRewardedAdOrSave() {
        activity?.let { activity ->
            if (isActivityAlive(activity) && activity is GalbeRioOperationActivity) {
                val rewardedAdConfigurations = activity.configKeys
                // This reads CoreSharedPreferences, not the isPurchaseActive check used in
                // onDoneClicked, so the two purchase checks can disagree.
                if (CoreSharedPreferences.purchaseIsActive) {
                    bindSelectedItem()
                    return
                }
                if (rewardedAdConfigurations?.rewardedEnableKey != null) {
                    if (RemoteConfigHelper.getBoolean(rewardedAdConfigurations.rewardedEnableKey!!)) {
                        // The listener check comes first, so an application that implements both
                        // GalbeRioRewardedListener and AdApplication gets the dialog.
                        if (activity.application is GalbeRioRewardedListener) {
                            val fragmentActivity = this.activity
                            val viewModel = rewardViewModel
                            fragmentActivity?.let {
                                // The dialog shares this fragment's rewardViewModel and reaches
                                // back to the fragment through FragmentHost.
                                val dialogFragment = GalbeRioDialogFragment()
                                dialogFragment.subsviewmodel = viewModel
                                dialogFragment.fragmentHost = FragmentHost(this)
                                dialogFragment.show(it.supportFragmentManager, dialogFragment.tag)
                            }
                            return
                        } else if (activity.application is AdApplication) {
                            (activity.application as AdApplication).showRewardedAd(
                                activity,
                                "rewarded_ad_face_swap",
                                GalbeRioAdjustmentCallback(this, 0)
                            )
                        }
                    } else {
                        bindSelectedItem()
                    }
                } else {
                    bindSelectedItem()
                }
            }
        }
    }

    /**
     * Refreshing here rather than in onViewCreated runs it once per fragment instance, not once
     * per view. The projectId is an empty string when the extra is missing.
     */
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        activity?.let { activity ->
            if (isActivityAlive(activity) && activity is GalbeRioOperationActivity) {
                viewModel.refresh(activity, activity.projectId)
            }
        }
    }


    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // Both collectors live in the view lifecycle scope; they stop when the view is destroyed
        // and start again with a new view.
        viewLifecycleOwner.lifecycleScope.launch(block = TemplateStateCollector(this, null))

        viewLifecycleOwner.lifecycleScope.launch(block = TemplateListCollector(this, null))
    }

    companion object {

        /** Loads a rewarded ad for the configured key and presents it when it is ready. */
        @JvmStatic
        fun loadRewardedAd(fragment: GalbeRioAdjustmentFragment) {
            val activity = fragment.activity
            // Takes the fragment explicitly because it is static; it does nothing without a live
            // GalbeRioOperationActivity host.
            if (activity != null && isActivityAlive(activity) && activity is GalbeRioOperationActivity) {
                val loadListener = ActivityRunnable(activity, AdjustmentStateCollector(fragment, 0))
                val keys = activity.configKeys
                // The rewarded key goes through getInterstitialIfEnabled, and the result is cast
                // with as?, so a null or non-RewardedAd result ends the call without posting any
                // status.
                val rewardedAd = getInterstitialIfEnabled(keys?.rewardedEnableKey)?.load(
                    activity,
                    keys?.rewardedEnableKey,
                    null,
                    TaskRunnable(loadListener, 10)
                ) as? RewardedAd
                rewardedAd?.let {
                    // postValue allows calls from any thread; Loading is posted before loadAd
                    // starts.
                    fragment.rewardViewModel.liveState.postValue(RewardStatus.Loading)
                    Log.d("RewardedStatus", "Loading")
                    // viewLifecycleOwner throws IllegalStateException when the fragment has no
                    // view, so this must be called while the view exists.
                    val owner = fragment.viewLifecycleOwner
                    val dismissCallback = RewardAdLoader(activity, owner, it)
                    val onRewarded = GalbeRioAdjustmentCallback(fragment, 1)
                    it.loadAd(
                        activity,
                        owner,
                        15L,
                        false,
                        DispatchLambda(8, onRewarded, dismissCallback)::invoke
                    )
                }
            }
        }
    }
}
