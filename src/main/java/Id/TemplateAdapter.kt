/*
 * Feeds the template list to a RecyclerView. Each row inflates an ItemHomeBinding, and Glide loads
 * the item's url into its image. Submitted lists are diffed with SelectedItem.DIFF_CALLBACK.
 */
package Id

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.selvizo.ui.CameraTemplateCardHolder
import app.selvizo.ui.SelectedItem
import binding.ItemHomeBinding
import com.bumptech.glide.Glide

/**
 * Grid of camera templates; a tap on a thumbnail hands its template to onItemSelected.
 */
class TemplateAdapter(
    private val onItemSelected: (SelectedItem) -> Unit
) : ListAdapter<SelectedItem, CameraTemplateCardHolder>(SelectedItem.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CameraTemplateCardHolder(ItemHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CameraTemplateCardHolder, position: Int) {
        val item = getItem(position)
        Glide.with(holder.binding.image).load(item.url).into(holder.binding.image)
        // The listener is replaced on every bind, so a recycled holder reports the item it now
        // shows.
        holder.binding.image.setOnClickListener { onItemSelected(item) }
    }
}
