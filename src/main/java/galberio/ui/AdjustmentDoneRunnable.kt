package galberio.ui

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

/**
 * Runs once the done interstitial has closed (or was skipped): the selected template is applied.
 * [kind] names the step of the adjustment screen that hands it over.
 */
class AdjustmentStateCollector(private val fragment: GalbeRioAdjustmentFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.proceed()
    }
}
