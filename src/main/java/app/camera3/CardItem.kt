package app.camera3

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binding of the camera's action dialog (layout dialog_listactions): icon and text. */
class CardItem(
    private val rootView: View,
    val firstView: View,
    val secondView: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
