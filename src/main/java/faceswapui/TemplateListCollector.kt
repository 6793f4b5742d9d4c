package faceswapui

import galberio.ui.adjustmentStateCollector
import kotlinx.coroutines.CoroutineScope
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

/** The adjustment screen's state collector (galberio.ui.adjustmentStateCollector) in the view's scope. */
class TemplateListCollector(
    private val fragment: GalbeRioAdjustmentFragment,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.adjustmentStateCollector()
}
