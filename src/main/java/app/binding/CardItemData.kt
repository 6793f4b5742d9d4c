package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/**
 * Binding of a picture card with a selection indicator: the collage frame template cell
 * (layout collage_frame_item: image and tick) and the hair colour cell (layout hair_color_item:
 * indicator frame, image and label).
 */
class CardItemData(
    val rootView: View,
    val indicatorView: View,
    val imageView: View,
    val labelView: View?,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CardItemData {
            val root = inflater.inflate(com.solviren.hdphotoeditor.R.layout.collage_frame_item, parent, false) as FrameLayout
            val image = root.findViewById<ImageView>(com.solviren.hdphotoeditor.R.id.iv_frame)
            val tick = root.findViewById<ImageView>(com.solviren.hdphotoeditor.R.id.iv_frame_tick)
            return CardItemData(root, tick, image, null)
        }
    }
}
