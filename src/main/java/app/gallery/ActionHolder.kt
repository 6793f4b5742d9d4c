/*
 * Holds one palette item and sends its clicks through ClickDispatcher with code 20. Its companion
 * inflates the background-option and effect-option layouts into CardItemData.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import bindings.CardItemData
import androidx.recyclerview.widget.RecyclerView
import com.solviren.hdphotoeditor.R
import app.makeup.ClickDispatcher
import photoeditor.ui.adapters.PaletteAdapter

class ActionHolder(
  source : PaletteAdapter,
  view   : View) : RecyclerView.ViewHolder(view)
{
  /**
   * Throws while the holder is being constructed if the layout has no view with id content.
   */
  val content = itemView.findViewById<View>(R.id.content)!!
  
  /**
   * The listener is set once per holder rather than on each bind, so it stays for every item this
   * holder shows.
   */
  init{ view.setOnClickListener(ClickDispatcher(20, source, this)) }

  companion object {
    /** A background thumbnail (layout item_background_option): imageOrTick is the image, tickOrCard the tick. */
    fun inflateBackgroundItem(inflater: LayoutInflater, parent: ViewGroup): CardItemData {
      val root = inflater.inflate(R.layout.item_background_option, parent, false)
      // Here root fills the second slot and the tick the fourth. The effect item below moves these
      // around, and the last argument (5 here, 6 there) tells the two kinds apart.
      return CardItemData(root, root, root.findViewById<ImageView>(R.id.optionImage), root.findViewById<ImageView>(R.id.optionTick), 5)
    }

    /** An overlay thumbnail card (layout item_effect_option): effectImage, imageOrTick (the tick) and tickOrCard (the card). */
    fun inflateEffectItem(inflater: LayoutInflater, parent: ViewGroup): CardItemData {
      // The cast throws if the root of item_effect_option is not a CardView.
      val root = inflater.inflate(R.layout.item_effect_option, parent, false) as CardView
      return CardItemData(root, root.findViewById<ImageView>(R.id.optionImage), root.findViewById<ImageView>(R.id.optionTick), root, 6)
    }
  }
}
