/*
 * Holds the make-up result screen's root, result image, back, save, home and share controls, plus
 * a kind number that this class only stores.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the make-up result (layout make_up_result). */
class MakeUpResultBinding(
    private val rootView: ConstraintLayout,
    val resultImage: ImageView,
    val backButton: ImageView,
    val saveButton: LinearLayout,
    val homeButton: ImageView,
    val shareButton: LinearLayout,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
