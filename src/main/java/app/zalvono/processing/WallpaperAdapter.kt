/*
 * Adapts a mutable list of ImageData to RecyclerView rows built from one card layout.
 * onCreateViewHolder binds the card's children into a WallpaperItemBinding and throws if a
 * required child is missing. onBindViewHolder loads the item's image with Glide and shows a mask
 * for selected items. For type 1 it shows the item's name. For other types, row 0 gets a
 * transformed image and a clickable adContainer. Row clicks report the item and its current
 * adapter position to onItemClick.
 */
package app.zalvono.processing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WallpaperItemBinding
import app.transformations.ImageTransformation
import com.velberel.module.zalvono.utils.ImageData
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings

class WallpaperAdapter(
    val wallpapers: MutableList<ImageData>,
    val onItemClick: (ImageData, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return wallpapers.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558484, parent, false)
        // Id of the child view reported when the layout lacks it
        var missingId = 2131362077
        // missingId is set before each lookup, so the exception names the first child not found.
        // The fifth id is checked but is not stored in the binding.
        val adContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131362077)
        if (adContainer != null) {
            missingId = 2131362567
            val previewImage = ViewBindings.findChildViewById<ImageView>(view, 2131362567)
            if (previewImage != null) {
                missingId = 2131362660
                val fullWallpaperImage = ViewBindings.findChildViewById<ImageView>(view, 2131362660)
                if (fullWallpaperImage != null) {
                    missingId = 2131363068
                    val nameText = ViewBindings.findChildViewById<TextView>(view, 2131363068)
                    if (nameText != null) {
                        missingId = 2131363489
                        if (ViewBindings.findChildViewById<TextView>(view, 2131363489) != null) {
                            // The layout's root must be a CardView, otherwise the cast throws
                            // ClassCastException.
                            val binding = WallpaperItemBinding(
                                view as CardView,
                                adContainer,
                                previewImage,
                                fullWallpaperImage,
                                nameText
                            )
                            return WallpaperViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as WallpaperViewHolder
        // On an empty list or an out-of-range position the recycled view keeps its previous
        // content and click listener.
        if (wallpapers.isEmpty() || position < 0 || position >= wallpapers.size) return

        val item = wallpapers[position]
        val binding = holder.binding

        // adContainer is hidden first so a recycled row never keeps it shown. Only row 0 of a
        // non-type-1 item turns it back on.
        binding?.adContainer?.visibility = View.GONE

        val wallpaperUrl = item.resourceId


        binding?.root?.context?.let { context ->
            val previewImage = binding.previewImage
            previewImage?.let {
                Glide.with(context).load(wallpaperUrl).placeholder(2131230986).into(it)
            }

            if (item.isSelected) {
                // A selected type-0 item in row 0 leaves the mask visibility as the recycled view
                // had it.
                if (item.type == 0 && holder.adapterPosition == 0) {
                } else {
                    binding.mask?.visibility = View.VISIBLE
                }
            } else {
                binding.mask?.visibility = View.GONE
            }

            if (item.type == 1) {
                binding.name?.visibility = View.VISIBLE
                binding.name?.text = item.name
            } else {
                binding.name?.visibility = View.GONE
                if (holder.adapterPosition == 0) {
                    // The width is nonzero only after layout, so a bind before layout keeps just
                    // the plain placeholder load.
                    if (previewImage?.width!! > 0 && previewImage != null) {
                        // This second load into the same view replaces the earlier Glide request.
                        Glide.with(previewImage).load(wallpaperUrl)
                            .transform(ImageTransformation(previewImage.context))
                            .into(previewImage)
                    }

                    binding.adContainer?.visibility = View.VISIBLE
                    binding.adContainer?.setOnClickListener {
                        // The position is read at click time, as in the row listener below.
                        holder.adapter.onItemClick(item, holder.adapterPosition)
                    }
                } else {
                    binding.adContainer?.visibility = View.GONE
                }
            }
        }

        // Reads the holder's current position when clicked, not the position captured at bind time.
        holder.itemView.setOnClickListener {
            val current = holder.adapterPosition
            // NO_POSITION comes up for a holder whose row was removed, and such clicks are
            // ignored.
            if (current != RecyclerView.NO_POSITION) onItemClick(wallpapers[current], current)
        }
    }
}
