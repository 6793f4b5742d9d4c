package diff

import androidx.recyclerview.widget.DiffUtil
import photo.upload.GalnoVexData

/** List diffing of the animation styles (kind 3, the only one used): same id, then equal. */
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<GalnoVexData>() {
    override fun areItemsTheSame(oldItem: GalnoVexData, newItem: GalnoVexData) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: GalnoVexData, newItem: GalnoVexData) = oldItem == newItem
}
