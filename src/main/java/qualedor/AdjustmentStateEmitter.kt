package qualedor

import androidx.fragment.app.FragmentActivity
import app.media.MediaLoader
import kotlinx.coroutines.CoroutineScope

/**
 * Each invoke reloads media and pushes the result into the view model's state flow.
 */
class AdjustmentStateEmitter(
    private val activity: FragmentActivity,
    private val adjustmentViewModel: AdjustmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed load still emits, so collectors get an empty list instead of nothing
        MediaLoader(activity).load()
            .onSuccess { list -> adjustmentViewModel.stateFlow.emit(list) }
            .onFailure { adjustmentViewModel.stateFlow.emit(emptyList()) }
    }
}
