package faceswapui

import galberio.ui.adjustmentDelayedLaunch
import kotlinx.coroutines.CoroutineScope
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

/**
 * Moves on from the template picker with the chosen template: the photo goes to the loading step
 * with the template's image as its target. [continuation] is unused (kept for the call shape).
 */
class SelectedTemplateJob(
    private val fragment: GalbeRioAdjustmentFragment,
    private val previewUrl: String,
    private val type: String,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.adjustmentDelayedLaunch(fragment, fragment.args.uri, previewUrl)
    }
}
