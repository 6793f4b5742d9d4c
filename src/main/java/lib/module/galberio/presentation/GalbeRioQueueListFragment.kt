package lib.module.galberio.presentation

import app.factory.DispatchSupplier
import androidx.core.content.ContextCompat
import Ac.ClickHandler
import K5.ItemClickAction
import K7.QueueFileAdapter
import Sd.GalbeRioQueueListBinding
import galberio.ui.GalbeRioQueueListFragmentArgs
import galberio.ui.GalbeRioViewModel
import V6.BaseMaskFragment
import android.util.TypedValue
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import status.FaceSwapStatus
import ads.support.AdUtils.Companion.showNextIfDifferent

/**
 * Shows the queued files for one FaceSwapStatus. The status is read from the navigation argument,
 * and the view switches between the list and an empty view.
 */
class GalbeRioQueueListFragment :
    BaseMaskFragment<GalbeRioQueueListBinding, FaceSwapStatus>(GalbeRioQueueListBinding::inflate) {

    val viewModel: GalbeRioViewModel by viewModels(
        ownerProducer = { this },
    )
    val resultViewModel: GalbeRioQueueListFragmentArgs by navArgs()
    val adapter = QueueFileAdapter(ItemClickAction(this, 27))
    val dispatchSupplier = DispatchSupplier(this, 12)

    override fun getRuleKey(): String {
        return "galberio"
    }

    override fun getRuleConfig(): FaceSwapStatus {
        // valueOf throws IllegalArgumentException when the type argument is not the exact name of
        // a FaceSwapStatus constant.
        return FaceSwapStatus.valueOf(resultViewModel.responseStatus)
    }

    override fun createBinding(): GalbeRioQueueListBinding? {
        binding?.apply {
            ivClose.setOnClickListener(ClickHandler(this@GalbeRioQueueListFragment, 6))
            recyclerView.adapter = adapter
            val status = getRuleConfig()
            tvChooseFiles.setText(status.titleRes)
            context?.let { ctx ->
                // Theme attribute that holds the icon for the status
                val attr = when (status.ordinal) {
                    // Only ordinals 0 to 3 are mapped; any further status constant reaches the
                    // throwing else, so a new constant needs its own branch.
                    0 -> 2130969269
                    1 -> 2130969267
                    2 -> 2130969268
                    3 -> 2130969270
                    else -> throw NoWhenBranchMatchedException()
                }
                val value = TypedValue()
                ctx.theme.resolveAttribute(attr, value, true)
                // If the resolved resource gives no drawable, the title keeps whatever compound
                // drawables it already had.
                ContextCompat.getDrawable(ctx, value.resourceId)?.let {
                    tvChooseFiles.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                }
            }
        }
        return binding
    }

    override fun setSlaves(list: List<*>) {
        // An empty list swaps to the empty view but leaves the adapter's previous items in place.
        if (list.isEmpty()) {
            binding?.viewSwitcherFileList?.showNextIfDifferent(binding?.viewEmptyList)
        } else {
            binding?.viewSwitcherFileList?.showNextIfDifferent(binding?.recyclerView)
            adapter.setItems(list)
        }
    }

}
