/*
 * Renders an array of strings as selectable cards and forwards a tapped card's text, along with
 * the clicked view's context, to onItemClick. Colours follow selectedIndex: the matching row gets
 * the accent background and selected text colour, and the others get neutral ones. Nothing in this
 * class changes selectedIndex after construction or calls a notify method, so taps alone do not
 * move the highlight.
 */
package app.adapters

import com.solviren.hdphotoeditor.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import textcard.ItemInfo2

class LabelAdapter(
    val items: Array<String>,
    val onItemClick: (context: Context, text: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first label is highlighted.
     */
    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemInfo2.inflate(LayoutInflater.from(parent.context), parent)
        return LabelViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position: Int) {
        val labelViewHolder = holder as LabelViewHolder
        val item = items[position]
        val binding: ItemInfo2 = labelViewHolder.binding
        binding.label.text = item

        labelViewHolder.adapter.run {
            val bgColor = if (selectedIndex == position) {
                // Colours are resolved through the row view's context because the adapter keeps no
                // Context of its own.
                ContextCompat.getColor(binding.rootView.context, R.color.accent_color)
            } else {
                ContextCompat.getColor(binding.rootView.context, R.color.unselected)
            }
            val txtColor = if (selectedIndex == position) {
                ContextCompat.getColor(binding.rootView.context, R.color.selected)
            } else {
                ContextCompat.getColor(binding.rootView.context, R.color.text_color)
            }
            binding.label.setTextColor(txtColor)
            binding.card.setCardBackgroundColor(bgColor)
            binding.card.setOnClickListener { view ->
                val data = items.getOrNull(position) ?: return@setOnClickListener
                onItemClick(view.context, data)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
