/*
 * Shows the queued face swaps for one status taken from the navigation arguments, with the status
 * deciding the title, its theme icon and the rule config used to load rows. Lists arrive through
 * setSlaves, which switches between the empty view and the recycler and hands the queue items to
 * the adapter. Tapping a row opens the result screen with that row's file paths. Cancelling a row
 * clears it and then loads and shows the same status again.
 */
package lib.module.galberio.presentation

import app.factory.DispatchSupplier
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.solviren.hdphotoeditor.R
import faceswapbinding.GalbeRioQueueListBinding
import galberio.ui.ActionGalbeRioQueueListFragmentToGalbeRioResultFragment
import queue.PhotoAnimateQueueAdapter
import queue.PhotoAnimateQueueData
import queue.filesPath
import galberio.ui.GalbeRioQueueListFragmentArgs
import galberio.ui.GalbeRioViewModel
import app.mask.BaseMaskFragment
import android.util.TypedValue
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import status.FaceSwapStatus
import ads.support.AdUtils.Companion.showNextIfDifferent
import androidx.lifecycle.lifecycleScope
import app.repository.RuleRepository
import galberio.ui.CacheClearLambda
import kotlinx.coroutines.launch

class GalbeRioQueueListFragment :
    BaseMaskFragment<GalbeRioQueueListBinding>(GalbeRioQueueListBinding::inflate) {

    val viewModel: GalbeRioViewModel by viewModels(
        ownerProducer = { this },
    )
    val resultViewModel: GalbeRioQueueListFragmentArgs by navArgs()
    /**
     * The first callback cancels a row and the second navigates to the result screen with that
     * row's filesPath.
     */
    val adapter = PhotoAnimateQueueAdapter(::cancelQueue) { findNavController().navigate(ActionGalbeRioQueueListFragmentToGalbeRioResultFragment(it.filesPath)) }
    val dispatchSupplier = DispatchSupplier(this, 12)

    override val ruleKey: String
        get() = "galberio"

    override val ruleConfig: FaceSwapStatus
        get() = FaceSwapStatus.valueOf(resultViewModel.responseStatus)

    override fun createBinding(): GalbeRioQueueListBinding? {
        binding?.apply {
            ivClose.setOnClickListener { findNavController().popBackStack() }
            recyclerView.adapter = adapter
            val status = ruleConfig
            tvChooseFiles.setText(status.titleRes)
            // This runs only while a context is attached. The icon follows the declaration order
            // of FaceSwapStatus: ordinal 0 is in progress, 1 completed, 2 failed and 3 timed out,
            // and any fifth constant would throw. Reordering the enum changes the icons.
            context?.let { ctx ->
                // Theme attribute that holds the icon for the status
                val attr = when (status.ordinal) {
                    0 -> R.attr.icStatusInProgress
                    1 -> R.attr.icStatusCompleted
                    2 -> R.attr.icStatusFailed
                    3 -> R.attr.icStatusTimeOut
                    else -> throw NoWhenBranchMatchedException()
                }
                val value = TypedValue()
                // With resolveRefs set to true, a reference is followed, so resourceId names the
                // drawable itself rather than another attribute.
                ctx.theme.resolveAttribute(attr, value, true)
                ContextCompat.getDrawable(ctx, value.resourceId)?.let {
                    tvChooseFiles.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                }
            }
        }
        return binding
    }

    /**
     * An empty list only flips to the empty view, so rows already in the adapter stay there,
     * hidden. A non-empty list keeps only its PhotoAnimateQueueData elements and silently drops
     * any other type.
     */
    override fun setSlaves(list: List<*>) {
        if (list.isEmpty()) {
            binding?.viewSwitcherFileList?.let { showNextIfDifferent(it, binding?.viewEmptyList) }
        } else {
            binding?.viewSwitcherFileList?.let { showNextIfDifferent(it, binding?.recyclerView) }
            adapter.submit(list.filterIsInstance<PhotoAnimateQueueData>())
        }
    }

    /** Cancels the swap (CacheClearLambda removes its row), then lists this status again. */
    private fun cancelQueue(item: PhotoAnimateQueueData) {
        // The work is tied to the view's lifecycle, so the clear and the reload stop if the view
        // is destroyed first. The reload goes through setSlaves, so an empty result shows the
        // empty view.
        viewLifecycleOwner.lifecycleScope.launch {
            CacheClearLambda(requireActivity(), item).invoke()
            RuleRepository(requireContext()).loadRules(ruleKey, ruleConfig).collect { setSlaves(it) }
        }
    }
}
