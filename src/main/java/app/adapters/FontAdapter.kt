/*
 * Lists a fixed set of font resources as rows showing the same sample text in each font, and
 * reports the chosen Typeface. selectedIndex decides which row gets the category background. Each
 * bind attaches a ClickTarget holding that row's position and font id. Its onClick updates
 * selectedIndex, rebinds all rows so the highlight moves, and loads the font again for the
 * listener.
 */
package app.adapters

import com.solviren.hdphotoeditor.R
import android.content.Context
import android.view.View
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import textcard.ItemInfo2

class FontAdapter(
    val context: Context,
    val listener: (font: Typeface?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Kept in the companion so all instances share one list; its order fixes row positions and
         * its size is the item count.
         */
        val fontIds = intArrayOf(
            R.font.font1,
            R.font.font2,
            R.font.font3,
            R.font.font4,
            R.font.font5,
            R.font.font6,
            R.font.font7,
            R.font.font13,
        ).toList()
    }

    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemInfo2.inflate(LayoutInflater.from(context), parent)
        return FontViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position: Int) {
        val fontViewHolder = holder as FontViewHolder
        val fontId = fontIds[position]
        val binding: ItemInfo2 = fontViewHolder.binding
        val text = "HelloWorld"
        binding.label.text = text

        fontViewHolder.adapter.run {
            val bgColor = if (selectedIndex == position) {
                R.color.category_color
            } else {
                R.color.unselected
            }
            // getFont loads the resource synchronously on every bind; a null result is assigned to
            // the label as it is.
            val typeface: Typeface? = ResourcesCompat.getFont(context, fontId)
            binding.label.typeface = typeface
            val bgColorInt = ContextCompat.getColor(context, bgColor)
            binding.card.setBackgroundColor(bgColorInt)
            binding.label.setOnClickListener(this@FontAdapter.ClickTarget(position, fontId))
        }
    }

    override fun getItemCount(): Int {
        return fontIds.size
    }

    /** Row click: selects the row and hands its font to the listener. */
    inner class ClickTarget(val position: Int, val fontId: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            selectedIndex = position
            // Every row is rebound because both the previously and the newly selected rows change
            // colour.
            notifyDataSetChanged()
            listener(ResourcesCompat.getFont(context, fontId))
        }
    }
}
