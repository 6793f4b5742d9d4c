package aging

import com.lib.module.transformationaging.fragments.AgingFinalFragment

/** Runs the final screen's save (0) or share (1) once the ad is over, whatever its outcome. */
class AdCallback(private val fragment: AgingFinalFragment, val action: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (action == 0) fragment.saveAction.run() else fragment.shareAction.run()
    }
}
