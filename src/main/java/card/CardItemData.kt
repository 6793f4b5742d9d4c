/*
 * View binding for one filter card: inflate builds item_filter_card without attaching it, and bind
 * wraps an existing root by casting it and finding the image and tick by id.
 */
package card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout item_filter_card (one filter thumbnail with its selection tick). */
class CardItemData(
    private val rootView: CardView,
    val cardView: CardView,
    val image: ImageView,
    val imgTick: ImageView,
) : ViewBinding {
    /**
     * Same object as cardView, since bind passes the root for both.
     */
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CardItemData {
            val root = inflater.inflate(R.layout.item_filter_card, parent, false)
            return bind(root)
        }

        /**
         * The root must be a CardView or the cast throws.
         */
        @JvmStatic
        fun bind(root: View): CardItemData = CardItemData(
            root as CardView,
            root,
            root.findViewById(R.id.image),
            root.findViewById(R.id.imgTick),
        )
    }
}
