/*
 * Drives one RecyclerView list in one of three modes, fixed by the constructor used: a text-effect
 * list of labels, a background picker fed from asset images, or a filter picker of presets tied to
 * an image view. Each constructor fills only the fields its mode needs and leaves the rest null,
 * and every adapter callback switches on the mode and dereferences only those fields.
 * selectedPosition, starting at 0, decides which row shows its selection mark, and each row's
 * click listener receives the adapter and that row's position.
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
import app.filters.FilterPreset
import app.gallery.ActionHolder
import photo.editor.ui.TagCardHolder
import app.listeners.DrawableClickListener
import app.makeup.ItemClickListener
import lib.module.photoeditor.fragments.PhotoEditorFragment

class EffectOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val popoverMode: PopoverMode
    /**
     * Created lazily, so the background name list is loaded only when the item count or a bind
     * first asks for it.
     */
    val backgroundPresets: Lazy<Array<String>>?
    val filterPresets: Array<FilterPreset>?
    val labels: Array<String>?
    val speeds: FloatArray?
    val effectIconCallback: CollageTemplateCallback?
    val targetImageView: ImageView?
    val fragment: PhotoEditorFragment?
    val dialogHelper: DialogHelper?
    val context: Context?
    var selectedPosition = 0

    private enum class PopoverMode {
        TEXT_EFFECT, BACKGROUND_PICKER, FILTER_PICKER
    }

    constructor(context: Context, effectIconCallback: CollageTemplateCallback) {
        popoverMode = PopoverMode.BACKGROUND_PICKER
        this.context = context
        this.effectIconCallback = effectIconCallback
        backgroundPresets = lazy(DispatchSupplier(this, 27) as () -> Array<String>)
        speeds = null
        targetImageView = null
        filterPresets = null
        labels = null
        fragment = null
        dialogHelper = null
    }

    constructor(fragment: PhotoEditorFragment?, effectList: Array<FilterPreset>, imageview: ImageView) {
        popoverMode = PopoverMode.FILTER_PICKER
        this.fragment = fragment
        filterPresets = effectList
        targetImageView = imageview
        backgroundPresets = null
        effectIconCallback = null
        speeds = null
        labels = null
        context = null
        dialogHelper = null
    }

    constructor(dialogHelper: DialogHelper, labels: Array<String>, speeds: FloatArray) {
        popoverMode = PopoverMode.TEXT_EFFECT
        this.dialogHelper = dialogHelper
        this.labels = labels
        this.speeds = speeds
        backgroundPresets = null
        effectIconCallback = null
        targetImageView = null
        filterPresets = null
        fragment = null
        context = null
    }

    override fun getItemCount(): Int {
        return when (popoverMode) {
            PopoverMode.TEXT_EFFECT -> labels!!.size
            // Reading value here is what triggers the lazy load of the background names.
            PopoverMode.BACKGROUND_PICKER -> backgroundPresets!!.value.size
            PopoverMode.FILTER_PICKER -> filterPresets!!.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (popoverMode) {
            // Inflates with the dialog helper's context rather than the parent's, so this mode
            // requires dialogHelper to be set.
            PopoverMode.TEXT_EFFECT -> EffectHolder(
                LayoutInflater.from(
                    dialogHelper!!.context
                ).inflate(2131558536, parent, false)
            )
            PopoverMode.BACKGROUND_PICKER-> BackgroundHolder(this, ActionHolder.inflateBackgroundItem(LayoutInflater.from(parent.context), parent))
            PopoverMode.FILTER_PICKER ->TagCardHolder(this, ActionHolder.inflateEffectItem(LayoutInflater.from(parent.context), parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (popoverMode) {
            // Each holder cast relies on onCreateViewHolder having built the matching holder type
            // for the same mode.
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
                        fragment,
                        preset
                    )
                )
            }

            PopoverMode.BACKGROUND_PICKER -> {
                val bgHolder = holder as BackgroundHolder
                // Each bind opens background/<name> from the app assets and decodes a fresh
                // Drawable; use closes the stream even if decoding throws.
                val assetName = backgroundPresets!!.value[position]
                val input = context!!.assets.open("background/$assetName")
                val drawable = input.use { Drawable.createFromStream(it, null) }
                // Below, only the row equal to selectedPosition shows the tick; for example, with
                // selectedPosition 2, row 2 is VISIBLE and rows 0, 1 and 3 are GONE.
                val binding = bgHolder.binding
                (binding.imageOrTick as ImageView).setImageDrawable(drawable)
                (binding.tickOrCard as ImageView).visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
                (binding.imageOrTick as ImageView).setOnClickListener(DrawableClickListener(this, position, drawable, 2))
            }

            PopoverMode.TEXT_EFFECT -> {
                val effectHolder = holder as EffectHolder
                // Guards the label lookup so a position past the labels array leaves the previous
                // text in place instead of throwing.
                if (position < labels!!.size) {
                    effectHolder.textView.text = labels[position]
                }
                // INVISIBLE, unlike GONE, keeps the check mark's space, so rows keep the same
                // layout whether or not they are selected.
                if (position == selectedPosition) {
                    effectHolder.itemView.isSelected = true
                    effectHolder.checkView.visibility = View.VISIBLE
                } else {
                    effectHolder.itemView.isSelected = false
                    effectHolder.checkView.visibility = View.INVISIBLE
                }
                // Every bind replaces the click listener, so a recycled holder reports its current
                // position.
                effectHolder.itemView.setOnClickListener(
                    ItemClickListener(
                        this,
                        position,
                        1
                    )
                )
            }
        }
    }
}
