/*
 * Lists the queued jobs of one status, taken from the "response_status" navigation argument.
 * ruleKey and ruleConfig are passed to RuleRepository.loadRules, and each list it emits goes
 * through setSlaves. setSlaves switches between the empty view and the recycler and feeds rows to
 * the adapter. The adapter calls back into this fragment to open a result, cancel a job or retry
 * one, and a retry ends in observeQueue, which reloads the list. Config and remote keys are copied
 * from the host activity once, in onCreate.
 */
package com.example.photoanimatemodule.presentation

import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.ConfigKeys
import databinding.PhotoAnimateQueueListBinding
import app.mask.BaseMaskFragment
import weldarex.module.OperationHost
import qualedor.WeldaRexQueueListFragmentArgs
import qualedor.WeldaRexViewModel
import queue.PhotoAnimateQueueAdapter
import queue.PhotoAnimateQueueData
import queue.filesPath
import qualedor.TaskCancelCoroutine
import qualedor.QueueListLoadCoroutine
import android.view.View
import app.repository.RuleRepository
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import status.FaceSwapStatus
import ads.support.AdUtils.Companion.isActivityAlive
import ads.support.AdUtils.Companion.showNextIfDifferent

class WeldaRexQueueListFragment :
    BaseMaskFragment<PhotoAnimateQueueListBinding>(PhotoAnimateQueueListBinding::inflate) {

    @JvmField var configKeys: ConfigKeys? = null
    var remoteKeys: ApiBackendRemoteKeys? = null
    private val viewModel by viewModels<WeldaRexViewModel>()
    private val navArgs by navArgs<WeldaRexQueueListFragmentArgs>()

    /**
     * Held by the fragment rather than the view, so the same adapter, with its cancel, open and
     * retry callbacks, is reattached each time createBinding builds a view.
     */
    private val adapter: PhotoAnimateQueueAdapter = PhotoAnimateQueueAdapter(::cancelQueue, ::navigateToQueue).apply { onRetry = ::retryQueue }

    override val ruleConfig: FaceSwapStatus
        get() = FaceSwapStatus.valueOf(navArgs.responseStatus)
    override val ruleKey: String
        get() = "animationer"

    override fun createBinding(): PhotoAnimateQueueListBinding? {
        return binding?.apply {
            btnBack.setOnClickListener {
                findNavController().popBackStack()
            }
            rercyclerView.adapter = adapter

            val status = ruleConfig
            textview.setText(status.titleRes)
            context?.let { ctx ->
                // Each status has its own icon attribute in the theme
                val iconAttr = when (status) {
                    FaceSwapStatus.IN_PROGRESS -> R.attr.icStatusInProgress
                    FaceSwapStatus.COMPLETED -> R.attr.icStatusCompleted
                    FaceSwapStatus.FAILED -> R.attr.icStatusFailed
                    FaceSwapStatus.TIME_OUT -> R.attr.icStatusTimeOut
                }
                val value = TypedValue()
                ctx.theme.resolveAttribute(iconAttr, value, true)
                val drawable = ContextCompat.getDrawable(ctx, value.resourceId)
                // A null drawable leaves the title without an icon.
                if (drawable != null) {
                    textview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            }
        }
    }

    @JvmField val statusProvider: () -> Array<out Parcelable?> = ::serialize

    /**
     * The order is configKeys, then remoteKeys; either may be null when the host did not supply
     * it.
     */
    private fun serialize(): Array<out Parcelable?> {
        return arrayOf(
            configKeys,
            remoteKeys,
        )
    }

    private fun navigateToQueue(operationData: PhotoAnimateQueueData) {
        // "files_path" is the same key the activity uses when it opens the result screen from
        // deeplink data.
        findNavController().navigate(
            R.id.action_weldaRexQueueList_to_weldaRexResult,
            bundleOf("files_path" to operationData.filesPath),
        )
    }

    /** Cancels the job (TaskCancelCoroutine removes its row), then lists this status again. */
    private fun cancelQueue(operationData: PhotoAnimateQueueData) {
        // Runs in the view's lifecycle scope, so it is cancelled with the view. The reload starts
        // only after the cancel coroutine returns.
        viewLifecycleOwner.lifecycleScope.launch {
            TaskCancelCoroutine(requireActivity(), operationData)
            RuleRepository(requireContext()).loadRules(ruleKey, ruleConfig).collect { setSlaves(it) }
        }
    }

    /** Sends a failed or timed-out job again (QueueListLoadCoroutine), its loading view shown meanwhile. */
    private fun retryQueue(operationData: PhotoAnimateQueueData) {
        viewLifecycleOwner.lifecycleScope.launch { QueueListLoadCoroutine(this@WeldaRexQueueListFragment, operationData) }
    }

    /** After [retried] is sent again as a new job: its own row goes and this status is listed again. */
    suspend fun observeQueue(retried: PhotoAnimateQueueData) {
        TaskCancelCoroutine(requireActivity(), retried)
        // Hidden only after the retried row is removed; with no binding, this does nothing.
        binding?.loadingView?.visibility = View.GONE
        RuleRepository(requireContext()).loadRules(ruleKey, ruleConfig).collect { setSlaves(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = activity
        // Copied once at creation, so later changes to the activity's fields are not seen here.
        if (isActivityAlive(host) && host is OperationHost) {
            val operationActivity = host as WeldaRexOperationActivity
            configKeys = operationActivity.configKeys
            remoteKeys = operationActivity.remoteKeys
        }
    }

    override fun setSlaves(list: List<*>) {
        // With an empty list, the adapter keeps its old rows but the empty view is shown instead.
        // Otherwise, items that are not PhotoAnimateQueueData are dropped: a list of three with
        // one foreign item gives two rows.
        if (list.isEmpty()) {
            binding?.cstrl?.let { showNextIfDifferent(it, binding?.emptyCstrl) }
        } else {
            binding?.cstrl?.let { showNextIfDifferent(it, binding?.rercyclerView) }
            adapter.submit(list.filterIsInstance<PhotoAnimateQueueData>())
        }
    }
}
