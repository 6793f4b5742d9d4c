/*
 * Callback that takes a decoded bitmap, shows it in the fragment's image view and fills the
 * fragment's color list with eleven hair-color entries. The isMen flag decides which icon set
 * those entries use. It works directly on the fragment's binding and colorsAdapter, so it must run
 * while the fragment's view exists, because binding!! throws if the binding is null. After the
 * items are replaced, the first entry is selected and the whole list is redrawn.
 */
package app.valronia.ui

import android.graphics.Bitmap
import app.segment2.HairColor
import app.segment2.HairColorData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.haircolormoduletemp.ui.ValroNiaSecondFragment
import com.solviren.hdphotoeditor.R

internal class ColorPaletteBinder(
    internal val fragment: ValroNiaSecondFragment,
    internal val isMen: Boolean
) : (Bitmap) -> Unit {
    /**
     * The bitmap goes through Glide with disk caching turned off, so this in-memory image is never
     * written to Glide's disk cache. fitCenter scales it to fit inside the view and keeps its
     * aspect ratio.
     */
    override fun invoke(bitmap: Bitmap) {
        fragment.apply {
            Glide.with(fragment)
                .asDrawable()
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .fitCenter()
                .into(binding!!.imageView)
            // The adapter is attached before its items are replaced, so the notifyDataSetChanged
            // below redraws a list that is already bound to the RecyclerView.
            binding!!.recyclerView.adapter = colorsAdapter
            colorsAdapter.apply {
                // Both branches hold the same eleven colors in the same order with the same label
                // strings. Only the drawable icons differ, so the first entry is BLUE either way.
                items = if (isMen) {
                    arrayListOf(
                        HairColorData(
                            HairColor.BLUE,
                            R.string.clr_blue,
                            R.drawable.icon_manblue
                        ),
                        HairColorData(
                            HairColor.BROWN,
                            R.string.clr_brown,
                            R.drawable.icon_manbrown
                        ),
                        HairColorData(
                            HairColor.EMERALD,
                            R.string.clr_emerald,
                            R.drawable.icon_manemerald
                        ),
                        HairColorData(
                            HairColor.GREY,
                            R.string.clr_grey,
                            R.drawable.icon_mangreey
                        ),
                        HairColorData(
                            HairColor.GREEN,
                            R.string.clr_green,
                            R.drawable.icon_mangreen
                        ),
                        HairColorData(
                            HairColor.YELLOW,
                            R.string.clr_yellow,
                            R.drawable.icon_manyellow
                        ),
                        HairColorData(
                            HairColor.LIGHT_BLUE,
                            R.string.clr_light_blue,
                            R.drawable.icon_manlightblue
                        ),
                        HairColorData(
                            HairColor.ORANGE,
                            R.string.clr_orange,
                            R.drawable.icon_manorange
                        ),
                        HairColorData(
                            HairColor.PINK,
                            R.string.clr_pink,
                            R.drawable.icon_manpink
                        ),
                        HairColorData(
                            HairColor.PURPLE,
                            R.string.clr_purple,
                            R.drawable.icon_manpurple
                        ),
                        HairColorData(
                            HairColor.RED,
                            R.string.clr_red,
                            R.drawable.icon_manred
                        )
                    )
                } else {
                    arrayListOf(
                        HairColorData(
                            HairColor.BLUE,
                            R.string.clr_blue,
                            R.drawable.icon_womanblue
                        ),
                        HairColorData(
                            HairColor.BROWN,
                            R.string.clr_brown,
                            R.drawable.icon_womanbrown
                        ),
                        HairColorData(
                            HairColor.EMERALD,
                            R.string.clr_emerald,
                            R.drawable.icon_womanemerald
                        ),
                        HairColorData(
                            HairColor.GREY,
                            R.string.clr_grey,
                            R.drawable.icon_womangrey
                        ),
                        HairColorData(
                            HairColor.GREEN,
                            R.string.clr_green,
                            R.drawable.icon_womangreen
                        ),
                        HairColorData(
                            HairColor.YELLOW,
                            R.string.clr_yellow,
                            R.drawable.icon_womanyellow
                        ),
                        HairColorData(
                            HairColor.LIGHT_BLUE,
                            R.string.clr_light_blue,
                            R.drawable.icon_womanlightblue
                        ),
                        HairColorData(
                            HairColor.ORANGE,
                            R.string.clr_orange,
                            R.drawable.icon_womanorange
                        ),
                        HairColorData(
                            HairColor.PINK,
                            R.string.clr_pink,
                            R.drawable.icon_womanpink
                        ),
                        HairColorData(
                            HairColor.PURPLE,
                            R.string.clr_purple,
                            R.drawable.icon_womanpurple
                        ),
                        HairColorData(
                            HairColor.RED,
                            R.string.clr_red,
                            R.drawable.icon_womanred
                        )
                    )
                }
                // first() would throw on an empty list. Both branches supply eleven entries, so it
                // always yields the BLUE entry, and that entry becomes the initial selection.
                select((items as List<*>).first() as HairColorData)
                // The items list was replaced as a whole rather than edited in place, so the whole
                // list is marked as changed.
                notifyDataSetChanged()
            }
        }
    }
}
