package cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/**
 * Binding of a two-view option card of EditorOptionAdapter; kind tells the layout: 0 make-up
 * category (heading, icon), 1 hair & beard item (frame, icon), 2 effect thumbnail (image, tick),
 * 4 text option (text, whole row), and inflate's effect icon (layout effect_icon_item: card, icon).
 */
class CardItem(
    @JvmField val root: View,
    val primaryView: View,
    val secondaryView: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CardItem {
            val card = inflater.inflate(R.layout.effect_icon_item, parent, false) as CardView
            return CardItem(card, card.findViewById<CardView>(R.id.effects_card_bg), card.findViewById<ImageView>(R.id.effect_icon), 3)
        }
    }
}
