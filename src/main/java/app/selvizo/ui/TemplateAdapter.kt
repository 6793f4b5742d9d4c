/*
 * Implements one ListAdapter that serves three item kinds, fixed by the secondary constructor that
 * is used. Each constructor sets the adapter type, the click callback and the DiffUtil item
 * callback together. Because the kind is a constructor value, every row in one adapter gets the
 * same holder and bind path, and the viewType argument from RecyclerView is ignored. Items are
 * held as Any and cast for each kind, so an item of the wrong class fails with ClassCastException
 * when it is bound. Selection is stored on the items and shown through the card stroke width and
 * the label's selected state.
 */
package app.selvizo.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.GalbeRioDataModel
import app.makeup.ClickDispatcher
import binding.ItemHomeBinding
import com.solviren.hdphotoeditor.R
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import galberio.ui.GalbeRioAdjustmentCallback
import imageload.ItemImageTransformation
import photo.upload.GalnoVexData
import qualedor.AdjustmentUiCallback

/**
 * The primary constructor is private, so viewType, callback and diff callback can only be paired
 * through the typed constructors below. The callback is typed Function1<*, *>, so holders must
 * cast it before calling it.
 */
class TemplateAdapter private constructor(
    @param:AdapterType private val viewType: Int,
    val callback: Function1<*, *>,
    diffCallback: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    @IntDef(AdapterType.STICKER, AdapterType.ANIMATION, AdapterType.FACE_SWAP)
    annotation class AdapterType {

        companion object {
            const val STICKER: Int = 0
            const val ANIMATION: Int = 1
            const val FACE_SWAP: Int = 2
        }
    }

    /**
     * A HomeStateHandler gives a STICKER adapter whose items are SelectedItem, diffed by
     * SelectedItem.DIFF_CALLBACK.
     */
    constructor(callback: HomeStateHandler) : this(
        viewType = AdapterType.STICKER,
        callback = callback,
        diffCallback = SelectedItem.DIFF_CALLBACK as DiffUtil.ItemCallback<Any>
    )

    /**
     * An AdjustmentUiCallback gives an ANIMATION adapter of GalnoVexData items.
     */
    constructor(callback: AdjustmentUiCallback) : this(
        viewType = AdapterType.ANIMATION,
        callback = callback,
        diffCallback = GalnoVexData.DIFF_CALLBACK as DiffUtil.ItemCallback<Any>
    )

    /**
     * A GalbeRioAdjustmentCallback gives a FACE_SWAP adapter of GalbeRioDataModel items.
     */
    constructor(callback: GalbeRioAdjustmentCallback) : this(
        viewType = AdapterType.FACE_SWAP,
        callback = callback,
        diffCallback = GalbeRioDataModel.FACTORY as DiffUtil.ItemCallback<Any>
    )

    /**
     * Clears the first item that has isSelected set. The flag is changed on the existing object,
     * so DiffUtil sees no new list, and the explicit notifyItemChanged is what redraws that row.
     * If no item is selected, nothing happens.
     */
    fun clearSelection() {
        when (viewType) {
            AdapterType.ANIMATION -> {
                val list = currentList
                val selectedIndex = list.indexOfFirst { (it as GalnoVexData).isSelected }
                if (selectedIndex != -1) {
                    (list[selectedIndex] as GalnoVexData).isSelected = false
                    notifyItemChanged(selectedIndex)
                }
            }

            else -> {
                val list = currentList
                // Every adapter type other than ANIMATION casts its items to GalbeRioDataModel
                // here.
                val selectedIndex = list.indexOfFirst { (it as GalbeRioDataModel).isSelected }
                if (selectedIndex != -1) {
                    (list[selectedIndex] as GalbeRioDataModel).isSelected = false
                    notifyItemChanged(selectedIndex)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The branch is chosen from this.viewType, fixed at construction, and not from the
        // viewType parameter.
        return when (this.viewType) {
            AdapterType.STICKER -> {
                CameraTemplateCardHolder(
                    ItemHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            AdapterType.FACE_SWAP -> {
                // This branch and the one below look up the same card, image and label IDs in
                // different layouts, and differ only in the layout and the last
                // ItemTemplateBinding argument, 1 here and 0 there.
                val view = LayoutInflater.from(parent.context).inflate(2131558549, parent, false)
                val card = view.findViewById<MaterialCardView>(2131362603)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362603)}")
                val image = view.findViewById<ImageView>(2131362636)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362636)}")
                val label = view.findViewById<TextView>(2131363540)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363540)}")
                OperationViewHolder(
                    this,
                    ItemTemplateBinding(view as ConstraintLayout, card, image, label, 1)
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558764, parent, false)
                val card = view.findViewById<MaterialCardView>(2131362603)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362603)}")
                val image = view.findViewById<ImageView>(2131362636)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362636)}")
                val label = view.findViewById<TextView>(2131363540)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363540)}")
                OperationViewHolder(
                    this,
                    ItemTemplateBinding(view as ConstraintLayout, card, image, label, 0)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            AdapterType.STICKER -> {
                val holder = holder as CameraTemplateCardHolder
                val item = currentList[position] as SelectedItem
                val binding = holder.binding

                // Glide is scoped to the image view. The click goes through ClickDispatcher with
                // code 0x1, this adapter and the item.
                Glide.with(binding.image).load(item.url).into(binding.image)
                binding.image.setOnClickListener(
                    ClickDispatcher(
                        0x1, this, item
                    )
                )
            }

            AdapterType.FACE_SWAP -> {
                val holder = holder as OperationViewHolder
                val item = currentList[position] as GalbeRioDataModel
                val binding = holder.binding
                Glide.with(binding.root.context).load(item.previewUrl).transform(ItemImageTransformation())
                    .into(binding.image)
                // Selected items get a stroke of dimen_2dp, truncated to whole pixels by toInt;
                // unselected items get 0, which hides the stroke.
                val strokeWidth =
                    if (item.isSelected) binding.root.context.resources.getDimension(R.dimen.dimen_2dp)
                        .toInt() else 0
                // A null name shows as an empty label, not as the text null.
                val str = item.name ?: ""
                val textView = binding.label
                textView.text = str
                textView.isSelected = item.isSelected
                binding.card.strokeWidth = strokeWidth
                // The listener captures position at bind time, so the row is bound again after a
                // move before a click reports the new index.
                binding.card.setOnClickListener(
                    ItemClickListener(
                        holder.callback, item, position, 1
                    )
                )
            }

            else -> {
                val holder = holder as OperationViewHolder
                val item = currentList[position] as GalnoVexData
                val binding = holder.binding
                Glide.with(binding.root.context).load(item.thumbnail).transform(ItemImageTransformation()).into(binding.image)
                val strokeWidth =
                    if (item.isSelected) binding.root.context.resources.getDimension(R.dimen.dimen_2dp)
                        .toInt() else 0
                // Drops the text before the first underscore, then turns underscores into spaces.
                val processedLabel = run {
                    var id = item.id
                    if (id != null) {
                        // Example: id "sticker_happy_face" has its first underscore at index 7.
                        // replaceRange(0, 7, "") gives "_happy_face", and the replace gives "
                        // happy face", which trim turns into "happy face". An id with no
                        // underscore is kept whole, and a null id sets null text.
                        val delimiterIndex = id.indexOf("_")
                        if (delimiterIndex != -1) {
                            id = id.replaceRange(0, delimiterIndex, "")
                        }
                    }
                    id?.replace("_", " ")?.trim()
                }
                val textView = binding.label
                textView.text = processedLabel
                textView.isSelected = item.isSelected
                binding.card.strokeWidth = strokeWidth
                // The FACE_SWAP branch passes the same arguments except that its last one is 1
                // instead of 0.
                binding.card.setOnClickListener(
                    ItemClickListener(
                        holder.callback, item, position, 0
                    )
                )
            }
        }
    }
}
