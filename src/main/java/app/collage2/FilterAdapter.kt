/*
 * Lists filter thumbnails for the collage filter screen, each a copy of the activity's bitmap
 * tinted by one FilterItem, with a tick on the selected row. Binding a row first writes that
 * item's red, green, blue and saturation into shared FilterCollageActivity fields. It then reads
 * them back to build the colour matrix, so those fields end up holding the values of the last row
 * bound.
 */
package app.collage2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.filters.FilterItem
import card.CardItemData
import com.solviren.hdphotoeditor.R
import lib.module.collagemodule.FilterCollageActivity

class FilterAdapter(
    val activity: FilterCollageActivity,
    val filters: Array<FilterItem>
) : RecyclerView.Adapter<FilterViewHolder>() {
    /**
     * -1 means no row shows a tick, and any index outside 0 until filters.size likewise ticks
     * nothing.
     */
    var selectedIndex = -1

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        with(holder) {
            binding.imgTick.visibility = if (adapter.selectedIndex == position) View.VISIBLE else View.GONE

            binding.image.apply {
                setImageResource(R.drawable.free_bg)
                FilterCollageActivity.apply {
                    // Each bind overwrites these shared fields, and FilterPreviewCoroutine also
                    // reads them for the large preview.
                    offsetX = adapter.filters[position].red()
                    offsetY = adapter.filters[position].green()
                    angle = adapter.filters[position].blue()
                    zoom = adapter.filters[position].saturation()
                }
                Bitmap.createBitmap(adapter.activity.bmp.width, adapter.activity.bmp.height, Bitmap.Config.ARGB_8888).also { result ->
                    val canvas = Canvas(result)
                    val paint = Paint()
                    val matrix = ColorMatrix().apply {
                        setSaturation(FilterCollageActivity.zoom)
                    }
                    val scale = ColorMatrix().apply {
                        setScale(FilterCollageActivity.offsetX, FilterCollageActivity.offsetY, FilterCollageActivity.angle, 1f)
                    }
                    // postConcat applies the scale after desaturation; for example red 1.2, green
                    // 1 and blue 0.8 boosts the red channel by a fifth and cuts blue by a fifth.
                    matrix.postConcat(scale)
                    paint.colorFilter = ColorMatrixColorFilter(matrix)
                    canvas.drawBitmap(adapter.activity.bmp, 0f, 0f, paint)
                    setImageBitmap(result)
                }
            }

            binding.cardView.setOnClickListener(OnFilterClickListener(adapter, position, adapter.activity, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder = FilterViewHolder(this, CardItemData.inflate(LayoutInflater.from(activity), parent))
}
