/*
 * Presents a fixed palette of hex colour strings as swatches and reports the tapped one. A
 * swatch's card gets the large size when its position equals selectedPosition and the small size
 * otherwise. A tap stores the new position, rebinds every row so the previous swatch shrinks and
 * the new one grows, then passes the string to the listener.
 */
package app.adapters

import com.solviren.hdphotoeditor.R
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import imagecard.CardItem

class ColorAdapter(
    val context: Context,
    val listener: (color: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lazy builds the array on first use by getItemCount or a bind; Color.parseColor throws
     * IllegalArgumentException for any entry not in #RRGGBB or #AARRGGBB form.
     */
    val colors by lazy {
        arrayOf(
            "#00000000", "#FF000000", "#FFFF0000", "#FF00FF00", "#FF00FF", "#FFFF00", "#00FFFF",
            "#FFFFFF", "#FFB328", "#BD40E8", "#2850ff", "#b9452d", "#64A00A",
            "#4F3512", "#5D001E", "#E68F16"
        )
    }

    /**
     * getDimension returns pixels as a float; toInt truncates the fraction.
     */
    val smallSizePx = context.resources.getDimension(R.dimen.imageSize0).toInt()

    val largeSizePx = context.resources.getDimension(R.dimen.imageSize4).toInt()

    /**
     * Starts at 0, so the first swatch is drawn large before any tap.
     */
    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            CardItem.inflate(LayoutInflater.from(context), parent)
        return ColorViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val colorViewHolder = holder as ColorViewHolder
        val color = colors[position]
        val binding: CardItem = colorViewHolder.binding
        binding.image.setBackgroundColor(Color.parseColor(colors[position]))
        val layoutParams = if (selectedPosition == position) {
            FrameLayout.LayoutParams(largeSizePx, largeSizePx, Gravity.CENTER)
        } else {
            FrameLayout.LayoutParams(smallSizePx, smallSizePx, Gravity.CENTER)
        }
        binding.card.layoutParams = layoutParams

        binding.image.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener(color)
        }
    }

    override fun getItemCount(): Int {
        return colors.count()
    }

}
