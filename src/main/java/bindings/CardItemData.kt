package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binding of a three-view card layout (the hair & beard info dialog: primary text, secondary text,
 * close icon; the make-me-old final screen: save button, share button, result image); kind tells
 * which layout it was built from.
 */
class CardItemData(
    private val rootView: View,
    val primaryView: View,
    val secondaryView: View,
    val iconView: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView

    val saveButton: View get() = primaryView
    val shareButton: View get() = secondaryView
    val resultImage: View get() = iconView

    /** The option thumbnails of EffectOptionAdapter (ActionHolder.inflateBackgroundItem / inflateEffectItem). */
    val effectImage: View get() = primaryView
    val imageOrTick: View get() = secondaryView
    val tickOrCard: View get() = iconView

    /** The hair colour preview screen (ValroNiaPreviewFragment): result image, save action, share action. */
    val imageView: View get() = primaryView
    val retakeAction: View get() = secondaryView
    val shareAction: View get() = iconView
}
