package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.selvizo.ui.ItemTemplateBinding
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.R
import model.AnimateOption

/**
 * The animation styles in a row, each a card with the style's picture and name (as TemplateAdapter's
 * animation kind binds them); a tap hands the style to [onItemClick], the selected one is framed.
 */
class AnimateOptionAdapter(private val onItemClick: (AnimateOption) -> Unit) :
    ListAdapter<AnimateOption, AnimateOptionAdapter.Holder>(Diff) {

    class Holder(val binding: ItemTemplateBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows every style unselected. */
    fun clearSelection() {
        submitList(currentList.map { it.copy(isSelected = false) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.photo_animate_item_option, parent, false)
        return Holder(ItemTemplateBinding(view as ConstraintLayout, view.findViewById(R.id.templateCard),
            view.findViewById(R.id.templateImage), view.findViewById(R.id.tv_label), 0))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        Glide.with(binding.image).load(item.thumbnail).into(binding.image)
        // The name is the style id without the text before its first underscore ("fx_slow_zoom": "slow zoom").
        binding.label.text = item.destUrl?.substringAfter('_')?.replace('_', ' ')?.trim()
        binding.label.isSelected = item.isSelected
        binding.card.strokeWidth = if (item.isSelected) binding.root.resources.getDimension(R.dimen.dimen_2dp).toInt() else 0
        binding.card.setOnClickListener { onItemClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<AnimateOption>() {
        override fun areItemsTheSame(oldItem: AnimateOption, newItem: AnimateOption) = oldItem.destUrl == newItem.destUrl
        override fun areContentsTheSame(oldItem: AnimateOption, newItem: AnimateOption) = oldItem == newItem
    }
}
