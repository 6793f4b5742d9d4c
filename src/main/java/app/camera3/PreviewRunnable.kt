/*
 * Runnable for PreviewFragment with two modes chosen by my. A non-zero my shows a "coming soon"
 * snackbar. A zero my runs onPanelChanged, then marks the editor's filter overlay as showing with
 * its panel closed. The overlay step is skipped when the editor or overlay is null.
 */
package app.camera3

import app.imagesave.FilterOverlayView
import com.velberel.module.hdcamerapro.PreviewFragment

class PreviewRunnable(private val fragment: PreviewFragment, private val my: Int) : Runnable {
    override fun run() {

        when {
            my != 0 ->
                fragment.showSnackbar(fragment.getString(R.string.comming_soon))

            else ->{
                fragment.onPanelChanged.run()
                fragment.editor?.let {
                    (it.filterOverlay as FilterOverlayView?)?.let {
                        it.panelOpen = false
                        it.showing = true
                    }
                }



            }
        }

    }

}
