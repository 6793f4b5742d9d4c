/*
 * Shows each file in one assets folder as a tappable image tile in a RecyclerView. The folder name
 * is picked once from categories by categoryIndex, and its file list is read when the adapter is
 * built. Each bind then opens and decodes that file into a Drawable, and a tap passes it to
 * listener.
 */
package app.adapters

import com.solviren.hdphotoeditor.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import imagecard.CardItem

class AssetImageAdapter(
    val context: Context,
    val categoryIndex: Int,
    val listener: (drawable: Drawable?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * categoryIndex must be 0 through 5, or building the adapter throws
     * ArrayIndexOutOfBoundsException.
     */
    val categories =
        arrayOf("emoji", "cat", "dog", "chicken", "texts", "tusk")

    val assetFiles =
        context.getAssets().list(categories[categoryIndex])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            CardItem.inflate(LayoutInflater.from(parent.context), parent)
        return AssetViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position: Int) {
        val assetViewHolder = holder as AssetViewHolder
        val fileName = assetFiles[position]
        val drawable = assetViewHolder.adapter.run {
            val inputStream =
                context.assets.open("${categories[categoryIndex]}/$fileName")
            // use closes the stream after decoding; createFromStream returns null for data it
            // cannot decode, and that null is both shown and handed to the listener.
            inputStream.use { Drawable.createFromStream(it, null) }
        }

        // Only the tile at position 0 gets the category colour, whatever has been tapped.
        val bgColor = if (position == 0) R.color.category_color else R.color.unselected
        val binding: CardItem = assetViewHolder.binding
        binding.card.setBackgroundColor(ContextCompat.getColor(context, bgColor))
        binding.image.setImageDrawable(drawable)
        binding.image.setOnClickListener { listener(drawable) }
    }

    override fun getItemCount(): Int {
        return assetFiles.size
    }
}
