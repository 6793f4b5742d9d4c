package galberio.ui

import kotlinx.coroutines.flow.collectLatest
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

internal suspend fun GalbeRioAdjustmentFragment.adjustmentStateCollector() {
    // collectLatest cancels a still-suspended onStateChanged when a newer state arrives.
    viewModel.uiState.collectLatest { state ->
        onStateChanged(state)
    }
}
