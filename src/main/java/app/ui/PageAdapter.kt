/*
 * One RecyclerView adapter serving three lists, chosen by mode: onboarding pages in mode 0, an
 * EmojiSheetDialog's emojis in mode 1, and a PhotoEditorFragment's tool items in any other mode.
 * The source is stored as Any and cast according to mode in every callback. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on that mode. In mode 0 the view type is the
 * page's layout resource, which onCreateViewHolder inflates directly.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.ItemData
import app.camera3.EmojiSheetDialog
import app.camera3.GridItemViewHolder
import app.listeners.FragmentClickListener
import app.makeup.ClickDispatcher
import lib.module.photoeditor.fragments.PhotoEditorFragment
import photo.editor.ui.ViewItemHolder

internal class PageAdapter private constructor(
    val mode: Int,
    val source: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller's mode must be 1 with an EmojiSheetDialog or another nonzero value with a
     * PhotoEditorFragment. Any other pairing fails the casts.
     */
    constructor(
        fragment: Fragment,
        mode: Int
    ) : this(mode, fragment)

    /**
     * A page list always pairs with mode 0.
     */
    constructor(
        pages: List<OnBoardingPage>
    ) : this(0, pages)

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (source as List<Any?>).size
            1 -> {
                val emojis = (source as EmojiSheetDialog).emojisList
                emojis.size
            }
            else -> {
                val items = (source as PhotoEditorFragment).itemNames
                // A null name list gives an empty adapter instead of an error.
                items?.size ?: 0
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                val page = (source as List<OnBoardingPage>)[position]
                // Each page's layout resource serves as its view type, so pages with different
                // layouts get separate holders.
                page.layoutRes
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (mode) {
            0 -> {
                val view = inflater.inflate(viewType, parent, false)
                PagerItemHolder(this, view)
            }
            1 -> {
                val view = inflater.inflate(2131558806, parent, false)
                GridItemViewHolder(this, view)
            }
            else -> {
                val view = inflater.inflate(2131558779, parent, false)
                // The item view is bound by hand. If the icon or label is missing, a
                // NullPointerException is thrown that names the missing resource.
                val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362635)
                if (icon != null) {
                    val root = view as LinearLayout
                    val label = ViewBindings.findChildViewById<TextView>(view, 2131363525)
                    if (label != null) {
                        // The root LinearLayout fills two of the binding's slots.
                        val binding = ItemData(root, icon, root, label, 1)
                        ViewItemHolder(this, binding)
                    } else {
                        val viewName = view.resources.getResourceName(2131363525)
                        val message = "Missing required view with ID: " + viewName
                        throw NullPointerException(message)
                    }
                } else {
                    val viewName = view.resources.getResourceName(2131362635)
                    val message = "Missing required view with ID: " + viewName
                    throw NullPointerException(message)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                holder as PagerItemHolder
                val page = (source as List<OnBoardingPage>)[position]
                val binder = page.binder
                // A page with no binder leaves the holder's binding null. Otherwise the result's
                // action runs on its own value before it is stored.
                val binding = binder?.invoke(holder.itemView)?.also { result ->
                    result.action.invoke(result.value)
                }
                holder.binding = binding
                holder.itemView.setOnClickListener(
                    ClickDispatcher(8, holder.clickTarget, holder)
                )
            }
            1 -> {
                holder as GridItemViewHolder
                val emojis = (source as EmojiSheetDialog).emojisList
                holder.textView.setText(emojis[position])
            }
            else -> {
                holder as ViewItemHolder
                val items = (source as PhotoEditorFragment).itemNames
                // A null name list or a null entry leaves the holder unbound.
                if (items == null) {
                    return
                }
                val item = items[position] ?: return
                val adapter = holder.owner
                val fragment = adapter.source as PhotoEditorFragment
                val icons = fragment.itemIcons
                val binding = holder.item
                if (icons != null) {
                    // Items past the end of the icon array, or with no resource, get ID 0.
                    val iconRes = icons.getResourceId(position, 0)
                    binding.iconView.setImageResource(iconRes)
                }
                binding.labelView.setText(item)
                val width = fragment.screenWidth
                // Each item takes a sixth of the fragment's screen width, for example 180 px of
                // 1080, and -2 keeps the height at WRAP_CONTENT.
                holder.item.itemContainer.layoutParams = LinearLayout.LayoutParams(width / 6, -2)
                val container = holder.item.itemContainer
                // The selected position gets one background color and every other item the other,
                // so the highlight changes only when the item is bound again.
                val colorRes = if (fragment.selectedPosition == position) 2131100675 else 2131100667
                val context = holder.item.backgroundView.context
                val color = ContextCompat.getColor(context, colorRes)
                container.setBackgroundColor(color)
                // The listener gets the fragment, position and adapter.
                container.setOnClickListener(
                    FragmentClickListener(fragment, position, adapter, 8)
                )
            }
        }
    }
}
