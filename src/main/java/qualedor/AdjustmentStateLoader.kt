/*
 * Suspending block that collects the fragment view model's state flow into a collector built
 * around the same fragment.
 */
package qualedor

import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AdjustmentStateLoader(
    private val fragment: WeldaRexAdjustmentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adjustmentViewModel = fragment.viewModel.value
        // With collectLatest, a newer state cancels handling of the previous one still in
        // progress.
        adjustmentViewModel.stateFlow.collectLatest(AdjustmentStateCollector(fragment))
    }
}
