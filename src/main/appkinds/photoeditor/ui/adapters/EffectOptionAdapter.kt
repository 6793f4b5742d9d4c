/*
 * Drives two picker lists with one adapter. The constructor used fixes popoverMode, and
 * getItemCount, onCreateViewHolder and onBindViewHolder each switch on it. Background mode reads
 * asset names from a lazily built list and decodes each thumbnail from the app's assets; filter
 * mode shows icons from a preset array. selectedPosition decides which row shows its tick, and
 * each row's click listener receives this adapter and the row's position.
 */
package photoeditor.ui.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BackgroundHolder
import app.collage2.CollageTemplateCallback
import app.creation.ThumbnailClickListener
import app.factory.DispatchSupplier
import filters.FilterPreset
import app.gallery.ActionHolder
import photo.editor.ui.TagCardHolder
import app.listeners.DrawableClickListener
import lib.module.photoeditor.fragments.PhotoEditorFragment

/**
 * Adapter for two popover lists. Each constructor fixes the mode and sets only the fields that
 * mode reads; all other fields stay null.
 */
class EffectOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val popoverMode: PopoverMode
    /**
     * Built on first use by getItemCount or a bind, not in the constructor.
     */
    val backgroundPresets: Lazy<Array<String>>?
    val filterPresets: Array<FilterPreset>?
    val effectIconCallback: CollageTemplateCallback?
    val targetImageView: ImageView?
    val fragment: PhotoEditorFragment?
    val context: Context?
    var selectedPosition = 0

    private enum class PopoverMode {
        BACKGROUND_PICKER, FILTER_PICKER
    }

    constructor(context: Context, effectIconCallback: CollageTemplateCallback) {
        popoverMode = PopoverMode.BACKGROUND_PICKER
        this.context = context
        this.effectIconCallback = effectIconCallback
        backgroundPresets = lazy(DispatchSupplier(this, 27) as () -> Array<String>)
        targetImageView = null
        filterPresets = null
        fragment = null
    }

    constructor(fragment: PhotoEditorFragment?, effectList: Array<FilterPreset>, imageview: ImageView) {
        popoverMode = PopoverMode.FILTER_PICKER
        this.fragment = fragment
        filterPresets = effectList
        targetImageView = imageview
        backgroundPresets = null
        effectIconCallback = null
        context = null
    }

    override fun getItemCount(): Int {
        return when (popoverMode) {
            // The !! relies on the constructor having set this mode's field; the other mode's
            // fields are null.
            PopoverMode.BACKGROUND_PICKER -> backgroundPresets!!.value.size
            PopoverMode.FILTER_PICKER -> filterPresets!!.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (popoverMode) {
            PopoverMode.BACKGROUND_PICKER-> BackgroundHolder(this, ActionHolder.inflateBackgroundItem(LayoutInflater.from(parent.context), parent))
            PopoverMode.FILTER_PICKER ->TagCardHolder(this, ActionHolder.inflateEffectItem(LayoutInflater.from(parent.context), parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (popoverMode) {
            PopoverMode.FILTER_PICKER -> {
                val filterHolder = holder as TagCardHolder
                val binding = filterHolder.item
                val preset = filterPresets!![position]
                (binding.effectImage as ImageView).setImageResource(preset.iconRes)
                (binding.imageOrTick as ImageView).visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
                (binding.tickOrCard as CardView).setOnClickListener(
                    ThumbnailClickListener(
                        this,
                        position,
                        fragment!!,
                        preset
                    )
                )
            }

            PopoverMode.BACKGROUND_PICKER -> {
                val bgHolder = holder as BackgroundHolder
                val assetName = backgroundPresets!!.value[position]
                // Assets are read from the "background/" folder by name. use closes the stream
                // once the drawable is decoded, even if decoding throws.
                val input = context!!.assets.open("background/$assetName")
                val drawable = input.use { Drawable.createFromStream(it, null) }
                val binding = bgHolder.binding
                (binding.imageOrTick as ImageView).setImageDrawable(drawable)
                (binding.tickOrCard as ImageView).visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
                (binding.imageOrTick as ImageView).setOnClickListener(DrawableClickListener(this, position, drawable, 2))
            }
        }
    }
}
