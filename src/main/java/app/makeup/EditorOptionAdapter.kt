/*
 * One RecyclerView adapter serves six option lists, picked by the constructor called and fixed in
 * viewType: labelled icons, text ratio labels, plain icons, IxveNixObject thumbnails, effect
 * thumbnails and colour-filter previews. The constructor also decides what source and items hold,
 * and in modes 4 and 5 their roles swap, so items carries the PhotoEditorFragment and source the
 * data array. getItemCount, onCreateViewHolder and onBindViewHolder each branch on viewType and
 * cast those fields to what that constructor stored, so the three must stay in step. Binding
 * compares each row with selectedPosition to tint or tick it, and wires a per-row click listener
 * that receives the adapter and the position.
 */
package app.makeup

import ads.core2.AdViewBinder
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.google.android.material.color.MaterialColors
import app.adapters.IconOptionHolder
import app.adapters.TextOptionHolder
import card.CardItemData
import app.editor.events.EventCallback
import app.editor.filters.FilterItem
import app.editor.listeners.ClickItemListener
import app.ixvenix.args.PreviewImageTarget
import app.ixvenix.holders.ClickPositionView
import app.flipview.FlipImageView
import cards.CardItem
import com.example.hairandbeardmodule.api.IxveNixObject
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import photo.editor.ui.CardHolder
import photo.editor.ui.CardThumbnailHolder
import lib.module.photoeditor.fragments.PhotoEditorFragment

class EditorOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects which list this adapter shows and how its items are bound
    val viewType: Int
    /**
     * Row drawn as selected, or -1 for none; modes 1, 2 and 4 start at 0, so their first row shows
     * as selected before any click.
     */
    var selectedPosition: Int
    /**
     * Holds the listener or fragment in modes 0 to 3 but the data array in modes 4 and 5, so check
     * the constructor before casting.
     */
    val source: Any?
    var items: Any?

    constructor(listener: AdViewBinder?) {
        viewType = 2
        selectedPosition = 0
        source = listener
        // Mode 2 keeps image resource ids in items, and each row shows one through
        // setImageResource.
        items = arrayOf(
            2131232247,
            2131232244,
            2131232246,
            2131232245,
            2131232248,
            2131232249
        )
    }

    constructor(fragment: PhotoEditorFragment?, img_effects: Array<Int>) {
        // Mode 4 puts the fragment in items and the image id array in source, the reverse of modes
        // 0 to 3.
        viewType = 4
        selectedPosition = 0
        items = fragment
        source = img_effects
    }

    constructor(fragment: PhotoEditorFragment?, filters: Array<FilterItem>) {
        // Mode 5 uses the same swapped layout with FilterItem entries, and no row starts ticked.
        viewType = 5
        selectedPosition = -1
        items = fragment
        source = filters
    }

    constructor(categoryListener: MakeUpPreviewFragment, list: List<*>?) {
        viewType = 0
        selectedPosition = -1
        source = categoryListener
        // Mode 0 bind reads a label at each of the 15 positions getItemCount reports, so this list
        // needs at least 15 entries.
        items = list
    }

    constructor(listener: IxveNixPreviewFragment) {
        viewType = 3
        selectedPosition = -1
        source = listener
        // Mode 3 starts empty, so getItemCount returns 0 until items is replaced with a list of
        // IxveNixObject.
        items = emptyList<IxveNixObject>()
    }

    constructor(listener: EventCallback?) {
        viewType = 1
        selectedPosition = 0
        source = listener
        // Mode 1 shows these fixed labels, and "Original" at position 0 starts selected.
        items = arrayOf(
            "Original",
            "Free",
            "1:1",
            "4:5",
            "2:3",
            "3:2",
            "3:4",
            "4:3",
            "1:2",
            "2:1",
            "9:16",
            "16:9"
        )
    }

    /**
     * Only usable in mode 3. The casts below assume items is a List of IxveNixObject and source
     * is a IxveNixPreviewFragment, and any other mode fails them.
     */
    fun selectItem(position: Int) {
        // Kept so the old row can be redrawn without its highlight.
        val previousPosition: Int = this.selectedPosition
        // -1 clears the selection and redraws only the old row; the preview is left as it is.
        if (position == -1) {
            this.selectedPosition = -1
            notifyItemChanged(previousPosition)
            return
        }
        this.selectedPosition = position
        notifyItemChanged(previousPosition)
        // Both rows are rebound; moving from 2 to 5 refreshes rows 2 and 5, and mode 3 bind then
        // sets isSelected from the new value.
        notifyItemChanged(this.selectedPosition)
        val obj = (items as List<*>)[position]
        val ixveNixObject = (obj) as IxveNixObject
        val fragment = (source) as IxveNixPreviewFragment
        // The preview view is created once, on the first selection
        if (fragment.visibleFlag) {
            val previewView = FlipImageView(fragment.context)
            fragment.previewSource = previewView
            // Clearing the flag makes later selections reuse this FlipImageView instead of adding
            // another one to previewContainer.
            fragment.visibleFlag = false
            // The !! throws if the fragment's binding is still null.
            val fragmentIxveNixPreviewBinding = fragment.binding!!
            (fragmentIxveNixPreviewBinding.previewContainer as FrameLayout).addView(fragment.previewSource)
        }
        val context = fragment.context
        // With a null context the image load is skipped, but the selection change above still
        // stands.
        if (context != null) {
            Glide.with(context).asBitmap().load(ixveNixObject.uri).into(PreviewImageTarget(fragment))
        }
    }

    override fun getItemCount(): Int {
        // Each branch must cast the same field its constructor filled; any other type throws
        // ClassCastException.
        return when (viewType) {
            // Fixed at 15 to match the 15 icon ids indexed in mode 0 bind.
            0 -> 15
            1 -> (items as Array<String>).size
            2 -> (items as Array<Int>).size
            3 -> (items as List<*>).size
            // Modes 4 and 5 count source, because in those modes items holds the fragment.
            4 -> (source as Array<Int>).size
            else -> (source as Array<FilterItem>).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val colorOptionHolder = holder as ColorOptionHolder
                val cardItem = colorOptionHolder.binding
                val tvOption = cardItem.primaryView as TextView
                val optionAdapter = colorOptionHolder.adapter
                // Labels are indexed by position, so the list must cover every row reported by
                // getItemCount.
                val text = (optionAdapter.items as List<*>)[position]
                val text1 = (text) as CharSequence
                tvOption.text = text1
                // Icon ids use the same position; a position of 15 or more throws
                // IndexOutOfBoundsException.
                val intValue = listOf(
                    2131231793,
                    2131231794,
                    2131231795,
                    2131231796,
                    2131231797,
                    2131231798,
                    2131231799,
                    2131231800,
                    2131231801,
                    2131231802,
                    2131231803,
                    2131231804,
                    2131231805,
                    2131231806,
                    2131231807
                )[position]
                val ivIcon = cardItem.secondaryView as ImageView
                ivIcon.setImageResource(intValue)
                val selectedPosition = optionAdapter.selectedPosition
                val tvOption2 = cardItem.primaryView as TextView
                val rlCenter = cardItem.root as RelativeLayout
                // Selected and unselected rows resolve two different theme attributes, each
                // falling back to the same colour resource when the theme lacks it, and one colour
                // tints both the icon and the label.
                if (position == selectedPosition) {
                    val context = rlCenter.context
                    val context2 = rlCenter.context
                    val m = MaterialColors.getColor(
                        context,
                        2130969795,
                        ContextCompat.getColor(context2, 2131100583)
                    )
                    ivIcon.setColorFilter(m, PorterDuff.Mode.SRC_IN)
                    tvOption2.setTextColor(m)
                } else {
                    val context3 = rlCenter.context
                    val context4 = rlCenter.context
                    val m2 = MaterialColors.getColor(
                        context3,
                        2130969787,
                        ContextCompat.getColor(context4, 2131100583)
                    )
                    tvOption2.setTextColor(m2)
                    ivIcon.setColorFilter(m2, PorterDuff.Mode.SRC_IN)
                }
                rlCenter.setOnClickListener(ItemClickListener(optionAdapter, position, 0))
                return
            }
            1 -> {
                val textOptionHolder = holder as TextOptionHolder
                // The label comes from this adapter's items, while the selection and the click
                // listener go through the holder's adapter.
                val text2 = (items as Array<String>)[position]
                val cardItem2 = textOptionHolder.binding
                (cardItem2.primaryView as TextView).text = text2
                val editorOptionAdapter = textOptionHolder.adapter
                // One of two colour resources marks whether this row is the selected one.
                val colorRes = if (editorOptionAdapter.selectedPosition == position) 2131100661 else 2131100681
                val context5 = (cardItem2.root as LinearLayout).context
                val color = ContextCompat.getColor(context5, colorRes)
                (cardItem2.primaryView as TextView).setTextColor(color)
                // secondaryView is the same LinearLayout as the root (see onCreateViewHolder), so
                // the whole row takes the click.
                val onClickListener = ItemClickListener(editorOptionAdapter, position, 3)
                (cardItem2.secondaryView as LinearLayout).setOnClickListener(onClickListener)
                return
            }
            2 -> {
                val iconOptionHolder = holder as IconOptionHolder
                val intValue2 = (items as Array<Int>)[position]
                val editorOptionAdapter2 = iconOptionHolder.adapter
                // Selection shows as the background colour of primaryView, while the click goes on
                // the icon.
                val colorRes2 = if (editorOptionAdapter2.selectedPosition == position) 2131100665 else 2131100659
                val cardItem3 = iconOptionHolder.binding
                val effectsCardBg = cardItem3.primaryView as CardView
                val root = cardItem3.root as CardView
                val context6 = root.context
                effectsCardBg.setBackgroundColor(ContextCompat.getColor(context6, colorRes2))
                val effectIcon = cardItem3.secondaryView as ImageView
                effectIcon.setImageResource(intValue2)
                effectIcon.setOnClickListener(
                    ItemClickListener(
                        editorOptionAdapter2,
                        position,
                        4
                    )
                )
                return
            }
            3 -> {
                val obj = holder as ClickPositionView
                val obj2 = (items as List<*>)[position]
                val ixveNixObject = obj2 as IxveNixObject
                val cardItem5 = obj.binding
                val a2 = cardItem5.primaryView as RelativeLayout
                // Selection is compared with the holder's adapterPosition rather than the position
                // argument.
                val adapterPosition = obj.adapterPosition
                val ixveNixAdapter = obj.adapter
                // Setting isSelected lets the row's state-based drawables show the selection.
                a2.isSelected = adapterPosition == ixveNixAdapter.selectedPosition
                val rlRoot = cardItem5.root as RelativeLayout
                Glide.with(rlRoot).load(ixveNixObject.uri).into(cardItem5.secondaryView as ImageView)
                rlRoot.setOnClickListener(ClickDispatcher(13, ixveNixAdapter, obj))
                return
            }
            4 -> {
                val cardThumbnailHolder = holder as CardThumbnailHolder
                // In mode 4 the image ids live in source.
                val intValue3 = (source as Array<Int>)[position]
                val cardThumbnailBinding = cardThumbnailHolder.item
                (cardThumbnailBinding.primaryView as ImageView).setImageResource(intValue3)
                val ivSelect = cardThumbnailBinding.secondaryView as ImageView
                val effectAdapter = cardThumbnailHolder.owner
                // The tick shows only on the selected row.
                val visibleLevel = if (effectAdapter.selectedPosition == position) View.VISIBLE else View.GONE
                ivSelect.setVisibility(visibleLevel)
                // Passes the fragment that mode 4's constructor stored in items.
                val itemClickListener = ClickItemListener(effectAdapter.items as PhotoEditorFragment, position, effectAdapter, 5)
                (cardThumbnailBinding.primaryView as ImageView).setOnClickListener(itemClickListener)
                return
            }
            else -> {
                val cardHolder = holder as CardHolder
                val cardItemBinding = cardHolder.item
                val ivEffectSelect = cardItemBinding.imgTick as ImageView
                val effectAdapter = cardHolder.owner
                // Same selected-row test as mode 4, using the holder's owner adapter.
                val visibility = if (effectAdapter.selectedPosition == position) View.VISIBLE else View.GONE
                ivEffectSelect.setVisibility(visibility)
                val ivEffectPreview = cardItemBinding.image as ImageView
                // A fixed image is set first, before the filtered bitmap is handed to showBitmap
                // below.
                ivEffectPreview.setImageResource(2131232255)
                val filters = effectAdapter.source as Array<FilterItem>
                // These are static fields on PhotoEditorFragment, so every bind overwrites them,
                // and after a scroll they hold the filter of the last bound row, not necessarily
                // the selected one.
                PhotoEditorFragment.redScale = filters[position].red()
                PhotoEditorFragment.greenScale = filters[position].green()
                PhotoEditorFragment.blueScale = filters[position].blue()
                PhotoEditorFragment.saturation = filters[position].saturation()
                val photoEditorFragment = effectAdapter.items as PhotoEditorFragment
                // Renders the filter preview from the editor's current bitmap
                val bitmap = Bitmap.createBitmap(photoEditorFragment.sourceBitmap().width, photoEditorFragment.sourceBitmap().height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = Paint()
                val colorMatrix = ColorMatrix()
                // A saturation of 0 turns colours grey and 1 leaves them unchanged.
                colorMatrix.setSaturation(PhotoEditorFragment.saturation)
                val colorMatrix2 = ColorMatrix()
                colorMatrix2.setScale(PhotoEditorFragment.redScale, PhotoEditorFragment.greenScale, PhotoEditorFragment.blueScale, 1.0f)
                // postConcat applies the channel scale after the saturation step; with saturation
                // 0 a pixel of grey value 100 and a red scale of 1.5 ends with red 150, and green
                // and blue stay at 100 when their scales are 1.
                colorMatrix.postConcat(colorMatrix2)
                paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
                // Drawing at the origin onto an equal-size canvas covers the whole new bitmap with
                // the filtered source.
                canvas.drawBitmap(photoEditorFragment.sourceBitmap(), 0.0f, 0.0f, paint)
                PhotoEditorFragment.showBitmap(ivEffectPreview, bitmap)
                // This ClickItemListener overload takes the adapter before the fragment, unlike
                // the mode 4 call.
                val onClickListener = ClickItemListener(effectAdapter, position, photoEditorFragment, 7)
                val effectBg = cardItemBinding.cardView as CardView
                effectBg.setOnClickListener(onClickListener)
                return
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Branches on this.viewType, the adapter's mode, and never reads the viewType parameter,
        // so every row of one adapter gets the same layout.
        when (this.viewType) {
            0 -> {
                val inflate =
                    LayoutInflater.from(viewGroup.context).inflate(2131558494, null, false)
                // missingId moves ahead of each lookup, so the exception names the first required
                // view not found.
                var missingId = 2131362183
                val textViewHeading = ViewBindings.findChildViewById<TextView>(inflate, 2131362183)
                if (textViewHeading != null) {
                    missingId = 2131362571
                    if (ViewBindings.findChildViewById<RelativeLayout>(inflate, 2131362571) != null) {
                        missingId = 2131362574
                        val ivIcon = ViewBindings.findChildViewById<ImageView>(inflate, 2131362574)
                        if (ivIcon != null) {
                            val relativeLayout = inflate as RelativeLayout
                            // The heading becomes primaryView and the icon secondaryView, which
                            // mode 0 bind casts back to TextView and ImageView.
                            val cardItem = CardItem(relativeLayout, textViewHeading, ivIcon, 0)
                            return ColorOptionHolder(this, cardItem)
                        }
                    }
                }
                // getResourceName turns the id into its resource name for the message.
                throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(missingId)))
            }
            1 -> {
                val inflate2 =
                    LayoutInflater.from(viewGroup.context).inflate(2131558780, viewGroup, false)
                val tvOption = ViewBindings.findChildViewById<TextView>(inflate2, 2131362685)
                if (tvOption != null) {
                    val linearLayout = inflate2 as LinearLayout
                    // The LinearLayout serves as both root and secondaryView, which mode 1 bind
                    // uses as the click target.
                    val cardItem2 = CardItem(linearLayout, tvOption, linearLayout, 4)
                    return TextOptionHolder(this, cardItem2)
                }
                throw NullPointerException("Missing required view with ID: ".plus(inflate2.getResources().getResourceName(2131362685)))
            }
            2 -> {
                // Inflation and view lookup for mode 2 happen inside CardItem.inflate, with
                // viewGroup as the parent.
                val cardItem3 = CardItem.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup
                )
                return IconOptionHolder(this, cardItem3)
            }
            3 -> {
                val inflate3 =
                    LayoutInflater.from(viewGroup.context).inflate(2131558573, null, false)
                var missingId = 2131362054
                val rlRoot = ViewBindings.findChildViewById<RelativeLayout>(inflate3, 2131362054)
                if (rlRoot != null) {
                    missingId = 2131362755
                    val imgMakeupIcon = ViewBindings.findChildViewById<ImageView>(inflate3, 2131362755)
                    if (imgMakeupIcon != null) {
                        val relativeLayout2 = inflate3 as RelativeLayout
                        // rlRoot becomes primaryView, whose isSelected mode 3 bind sets, and the
                        // icon becomes secondaryView, which Glide fills.
                        val cardItem4 = CardItem(relativeLayout2, rlRoot, imgMakeupIcon, 1)
                        return ClickPositionView(this, cardItem4)
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(inflate3.getResources().getResourceName(missingId)))
            }
            4 -> {
                val inflate4 =
                    LayoutInflater.from(viewGroup.context).inflate(2131558771, viewGroup, false)
                var missingId = 2131362656
                val ivPreview = ViewBindings.findChildViewById<ImageView>(inflate4, 2131362656)
                if (ivPreview != null) {
                    val cardView = inflate4 as CardView
                    val imgTick = ViewBindings.findChildViewById<ImageView>(inflate4, 2131363448)
                    if (imgTick != null) {
                        // The preview and the tick map to primaryView and secondaryView, which
                        // mode 4 bind reads.
                        val cardThumbnailBinding = CardItem(cardView, ivPreview, imgTick, 2)
                        val cardThumbnailHolder = CardThumbnailHolder(this, cardThumbnailBinding)
                        return cardThumbnailHolder
                    }
                    // Reached only when the tick lookup fails after the preview was found.
                    missingId = 2131363448
                }
                throw NullPointerException("Missing required view with ID: ".plus(inflate4.getResources().getResourceName(missingId)))
            }
            else -> {
                // Mode 5 takes imgTick, image and cardView from this binding, all three of which
                // bind casts and uses.
                val cardItemBinding = CardItemData.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup
                )
                val cardHolder = CardHolder(this, cardItemBinding)
                return cardHolder
            }
        }
    }
}
