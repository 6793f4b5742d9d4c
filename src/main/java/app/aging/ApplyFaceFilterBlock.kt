package app.aging

import android.view.View
import com.lib.module.transformationaging.fragments.AgingFirstFragment

/** Shows the aged face once the filter has run: continue and retry replace the apply button. */
class ApplyFaceFilterBlock(private val fragment: AgingFirstFragment) : () -> Unit {
    override fun invoke() {
        fragment.faceFilter?.invalidate()
        fragment.pickButton?.visibility = View.GONE
        fragment.continueButton?.visibility = View.VISIBLE
        fragment.backButton?.visibility = View.VISIBLE
    }
}
