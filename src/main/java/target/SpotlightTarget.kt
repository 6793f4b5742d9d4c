package target

import android.view.View

/** One highlighted view: the [anchor] to light up, the [overlay] label shown under it, and the [padding] around the hole. */
class SpotlightTarget(val anchor: View, val overlay: View, val padding: Int)

/** Builds the target entries a SpotlightBuilder shows. */
object SpotlightTargets {
    fun create(target: SpotlightTarget): SpotlightTarget = target
}
