package app.valronia.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of layout first_fragment (the hair colour first screen), in the order
 * ValroNiaFirstFragment builds it: start button, gallery label, first gender card, camera label,
 * second gender card; kind names the layout it was built from.
 */
class FirstFragmentBinding(
    private val rootView: RelativeLayout,
    val continueButton: TextView,
    val defaultLabel: TextView,
    val defaultCard: RelativeLayout,
    val alternateLabel: TextView,
    val alternateCard: RelativeLayout,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The start button is the continue button. */
    val startButton: TextView get() = continueButton
}
