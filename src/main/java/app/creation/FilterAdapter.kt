/*
 * Feeds a RecyclerView of filter cards, each showing the activity's bitmap redrawn through one
 * filter's saturation and per-channel scale, with a tick on the selected card. Binding a card
 * writes that filter's values into the activity's static color fields, so those fields hold the
 * values of the card bound most recently. A click on a card goes to OnFilterClickListener with the
 * card's position.
 */
package app.creation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collage2.OnFilterClickListener
import app.editor.filters.FilterItem
import card.CardItemData
import lib.module.photocore.FilterCollageActivity
import com.solviren.hdphotoeditor.R

class FilterAdapter(
    val activity: FilterCollageActivity,
    val filters: Array<FilterItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 matches no position, so no tick is shown until a valid position is set.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CardViewHolder(this, CardItemData.inflate(LayoutInflater.from(activity), parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CardViewHolder
        val itemBinding = holder.binding

        itemBinding.imgTick.visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE
        itemBinding.image.setImageResource(R.drawable.srcimg2)

        // Modify static color fields in the activity
        FilterCollageActivity.redScale = filters[position].red()
        FilterCollageActivity.greenScale = filters[position].green()
        FilterCollageActivity.blueScale = filters[position].blue()
        FilterCollageActivity.saturation = filters[position].saturation()

        // Apply color filter to the thumbnail
        val bitmap = Bitmap.createBitmap(
            activity.bmp.getWidth(),
            activity.bmp.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        // Each bind creates a new ARGB_8888 bitmap the full size of the source image, so every
        // card holds its own full-size copy.
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(FilterCollageActivity.saturation)
        val cm2 = ColorMatrix()
        cm2.setScale(
            FilterCollageActivity.redScale,
            FilterCollageActivity.greenScale,
            FilterCollageActivity.blueScale,
            1.0f
        )
        // postConcat makes the scale run after the saturation step. For example, with saturation 0
        // and scales 1, 0.5 and 0.5, a pixel first becomes grey (v, v, v) and then ends as (v,
        // 0.5v, 0.5v). The alpha scale of 1.0 keeps transparency unchanged.
        cm.postConcat(cm2)
        val filter = ColorMatrixColorFilter(cm)
        paint.setColorFilter(filter)
        canvas.drawBitmap(activity.bmp, 0.0f, 0.0f, paint)
        itemBinding.image.setImageBitmap(bitmap)

        itemBinding.cardView.setOnClickListener(
            OnFilterClickListener(this, position, activity)
        )
    }
}
