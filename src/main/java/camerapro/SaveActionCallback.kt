package camerapro

import com.velberel.module.hdcamerapro.PreviewFragment

/** Runs after the save button's interstitial: kind 0 saves the edited preview. */
class SaveActionCallback(private val fragment: PreviewFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.onPanelChanged.run()
        }
    }
}
