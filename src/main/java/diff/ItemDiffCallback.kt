package diff

import androidx.recyclerview.widget.DiffUtil
import photo.upload.GalnoVexData

/**
 * List diff for template items (kind 3: GalnoVexData): the same item is the same id, and its
 * contents are unchanged while all its fields are equal.
 */
class ItemDiffCallback(private val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as GalnoVexData).id == (newItem as GalnoVexData).id

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
