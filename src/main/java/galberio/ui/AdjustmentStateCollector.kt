package galberio.ui

import kotlinx.coroutines.flow.collectLatest
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

internal suspend fun GalbeRioAdjustmentFragment.adjustmentStateCollector() {
    // collectLatest cancels a still-suspended onStateChanged when a newer state arrives.
    viewModel.state.collectLatest { state ->
        onStateChanged(state)
    }
}

/**
 * Runs once the done interstitial has closed (or was skipped): the selected template is applied.
 * [kind] names the step of the adjustment screen that hands it over.
 */
class AdjustmentStateCollector(private val fragment: GalbeRioAdjustmentFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.proceed()
    }
}
