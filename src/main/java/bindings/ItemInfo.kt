package bindings

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** Binding of one blend-mode card of the photo editor (photo.editor.ui.EffectAdapter, layout item_blend_mode): the card is its root. */
class ItemInfo(
    @JvmField val root: MaterialCardView,
    @JvmField val cardview: MaterialCardView,
    @JvmField val itemText: TextView,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): MaterialCardView = root
}
