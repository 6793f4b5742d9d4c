/*
 * Supplies list items for one of two fixed lists of 13 entries, chosen by the constructor that
 * runs. The one-argument constructor pairs drawable IDs with tool labels and sets mode 0, and the
 * two-argument one stores the caller's array with blend labels and sets mode 1. onCreateViewHolder
 * inflates a different item layout for each mode, wraps its children in ItemData or ItemInfo, and
 * throws when a required child is absent. onBindViewHolder fills the item, colours it by comparing
 * its position with selectedIndex, and attaches an ItemClickListener built from the position, the
 * holder's owner and its fragment.
 */
package photo.editor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import lib.module.photoeditor.fragments.PhotoEditorFragment
import listeners.ItemClickListener
import bindings.ItemData
import bindings.ItemInfo

class EffectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: adjustment tools with icons, 1: blend mode names
    @JvmField
    val mode: Int

    @JvmField
    val fragment: PhotoEditorFragment


    @JvmField
    val imageResIds: Array<Int>

    @JvmField
    val labels: Array<String>

    /**
     * Position drawn with the selected colours. It starts at 0, so the first entry is highlighted
     * until another value is assigned.
     */
    @JvmField
    var selectedIndex: Int = 0

    constructor(fragment: PhotoEditorFragment) : super() {
        this.mode = 0
        this.fragment = fragment
        // Thirteen drawable IDs matched by index to the thirteen labels below. Mode 0 counts items
        // by this array and reads labels at the same position, so both arrays must keep the same
        // length.
        this.imageResIds = arrayOf<Int>(2131232144,
            2131232182,
            2131232210,
            2131232186,
            2131232173,
            2131232181,
            2131232145,
            2131232213,
            2131232203,
            2131232208,
            2131232212,
            2131232200,
            2131232204)
        // Read in step with imageResIds: position 0 pairs the first drawable ID with Contrast, and
        // position 12 pairs the last with Skintone.
        this.labels = arrayOf<String>(
            "Contrast",
            "Fade", "Tone",
            "Grain",
            "Convex", "Exposure",
            "Ambiance",
            "Vignette",
            "Sharpen",
            "Temperature",
            "Vibrance",
            "Saturation",
            "Skintone"
        )
    }

    constructor(fragment: PhotoEditorFragment, img_effect: Array<Int>) : super() {
        this.mode = 1
        this.fragment = fragment
        this.imageResIds = img_effect
        // Thirteen blend labels; in mode 1 these alone set the item count and the text shown.
        this.labels = arrayOf<String>(
            "Alpha",
            "Normal", "Lighten",
            "Screen",
            "Color Dodge", "Linear Burn",
            "Darken",
            "Multiply",
            "Overlay",
            "Hard Light",
            "Exclusion",
            "Difference",
            "Divide"
        )
    }


    override fun getItemCount(): Int {
        // Mode 0 counts drawable IDs and mode 1 counts labels; each constructor supplies 13
        // entries.
        return when (mode) {
            0 -> this.imageResIds.size
            else -> {
                this.labels.size
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (this.mode) {
            0 -> {
                // The cast relies on onCreateViewHolder having built a ThumbnailHolder. Because
                // mode is a val, the create and bind branches always agree for one adapter.
                val holder = holder as ThumbnailHolder
                val label = this.labels[position]
                val imageResId = this.imageResIds[position]
                holder.item.itemImage.setImageResource(imageResId)
                holder.item.itemText.text = label
                // Example: with selectedIndex 2, position 2 gets the first colour resource and
                // every other position gets the second.
                val backgroundColor = if (holder.owner.selectedIndex == position) {
                    2131100675
                } else {
                    2131100667
                }

                // The resource ID is turned into a colour value through the item's own context,
                // because setBackgroundColor takes a colour, not an ID.
                val bColor = ContextCompat.getColor(holder.item.root.context, backgroundColor)
                holder.item.itemLayout.setBackgroundColor(bColor)
                // A new listener is built on every bind, so a recycled view reports the position
                // it currently shows.
                holder.item.itemLayout.setOnClickListener(
                    ItemClickListener(
                        position,
                        holder.owner,
                        holder.owner.fragment
                    )
                )
            }

            else -> {
                val holder = holder as ItemHolder
                val label = this.labels[position]
                holder.item.itemText.text = label

                // Selection changes both the card colour and the text colour, each taken from its
                // own pair of colour resources.
                val selectedColor = if (holder.owner.selectedIndex == position) {
                    ContextCompat.getColor(holder.item.root.context, 2131100675)
                } else {
                    ContextCompat.getColor(holder.item.root.context, 2131100696)
                }
                val textColor = if (holder.owner.selectedIndex == position) {
                    ContextCompat.getColor(holder.item.root.context, 2131100698)
                } else {
                    ContextCompat.getColor(holder.item.root.context, 2131100672)
                }
                holder.item.itemText.setTextColor(textColor)
                holder.item.cardview.setCardBackgroundColor(selectedColor)
                // This uses the other ItemClickListener constructor form, with the fragment first
                // and a trailing argument of 6.
                holder.item.cardview.setOnClickListener(
                    ItemClickListener(
                        holder.owner.fragment,
                        position,
                        holder.owner,
                        6
                    )
                )
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored; the fixed mode alone decides which layout and holder are made.
        when (this.mode) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(2131558770, parent, false)
                // Names the child being checked so the exception can report it: the image ID
                // first, then the text ID once the image is found.
                var missingId = 2131362588
                val itemImage = ViewBindings.findChildViewById<ImageView>(view, 2131362588)
                if (itemImage != null) {
                    // The inflated root is cast to LinearLayout and passed twice to ItemData; a
                    // root of any other type throws ClassCastException here.
                    val itemLayout = view as LinearLayout
                    missingId = 2131363433
                    val itemText = ViewBindings.findChildViewById<TextView>(view, 2131363433)
                    if (itemText != null) {
                        val binding = ItemData(itemLayout, itemImage, itemLayout, itemText, 0)
                        return ThumbnailHolder(this, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(2131558772, parent, false)
                // The root must be a MaterialCardView, and it fills both of ItemInfo's first two
                // arguments.
                val cardview = v as MaterialCardView
                val itemText = ViewBindings.findChildViewById<TextView>(v, 2131363434)
                if (itemText == null) {
                    throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(2131363434))
                }
                val binding = ItemInfo(cardview, cardview, itemText, 0)
                return ItemHolder(this, binding)
            }
        }

    }
}
