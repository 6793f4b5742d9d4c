package aging

import com.lib.module.transformationaging.fragments.AgingFinalFragment

/** Runs the final screen's save (0) or share (1) once the rewarded ad has earned its reward. */
class AdCallback(private val fragment: AgingFinalFragment, val action: Int) : (Boolean) -> Unit {
    override fun invoke(rewarded: Boolean) {
        if (!rewarded) return
        if (action == 0) fragment.saveAction.run() else fragment.shareAction.run()
    }
}
