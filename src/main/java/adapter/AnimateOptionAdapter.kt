package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.R
import model.AnimateOption

/** The animation styles in a row; a tap hands the style to [onItemClick], the selected one is framed. */
class AnimateOptionAdapter(private val onItemClick: (AnimateOption) -> Unit) :
    ListAdapter<AnimateOption, AnimateOptionAdapter.Holder>(Diff) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /** Shows every style unselected. */
    fun clearSelection() {
        submitList(currentList.map { it.copy(isSelected = false) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.photo_animate_item_option, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        Glide.with(holder.image).load(item.thumbnail).into(holder.image)
        holder.image.isSelected = item.isSelected
        holder.image.alpha = if (item.isSelected) 1f else 0.6f
        holder.image.contentDescription = item.destUrl
        holder.image.setOnClickListener { onItemClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<AnimateOption>() {
        override fun areItemsTheSame(oldItem: AnimateOption, newItem: AnimateOption) = oldItem.destUrl == newItem.destUrl
        override fun areContentsTheSame(oldItem: AnimateOption, newItem: AnimateOption) = oldItem == newItem
    }
}
