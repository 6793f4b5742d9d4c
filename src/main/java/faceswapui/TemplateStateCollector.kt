package faceswapui

import galberio.ui2.RewardStatus
import kotlinx.coroutines.CoroutineScope
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

/** Hands each rewarded-ad status of the view model to the reward dialog's view model. */
class TemplateStateCollector(
    private val fragment: GalbeRioAdjustmentFragment,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.rewardEvent.collect { status ->
            if (status is RewardStatus) fragment.rewardViewModel.liveState.value = status
        }
    }
}
