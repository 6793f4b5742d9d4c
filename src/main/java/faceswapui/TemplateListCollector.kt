package faceswapui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

/**
 * Shows the server's template list as it arrives in the view model's state (null until the first
 * load); the done buttons appear once there is something to choose.
 */
class TemplateListCollector(
    private val fragment: GalbeRioAdjustmentFragment,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.state.collect { list ->
            if (list is List<*>) {
                fragment.adapter.submitList(list.filterNotNull())
                val visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                fragment.binding?.btnDoneTop?.visibility = visibility
                fragment.binding?.btnDoneBottom?.visibility = visibility
            }
        }
    }
}
