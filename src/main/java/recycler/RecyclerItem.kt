/*
 * A base for list items whose equality and hash depend only on the exact class and itemId, so two
 * items of one subclass with the same id match even when their other fields differ; subclasses
 * supply the layout, count and view holder.
 */
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerItem {

    /**
     * -1 marks an id not yet set, so all unset items of one class compare equal.
     */
    var itemId: Long = -1L
    val hasStableIds: Boolean = true
    
    abstract val layoutId: Int
    abstract val itemCount: Int
    abstract fun createViewHolder(itemView: View): RecyclerView.ViewHolder
    
    open fun bindPayloads(holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Only clears the selected state; subclasses override this to apply their payloads.
        holder.itemView.isSelected = false
    }
    
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val otherItem = other as? RecyclerItem ?: return false
        return itemId == otherItem.itemId
    }
    
    final override fun hashCode(): Int {
        return itemId.hashCode()
    }
}
