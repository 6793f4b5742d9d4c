package diff

import androidx.recyclerview.widget.DiffUtil
import app.gallery.Media

/** List diffing of the HD camera's media pages (kind 4, MediaAdapter): same uri, then equal. */
class DiffCallback(val kind: Int) : DiffUtil.ItemCallback<Media>() {
    override fun areItemsTheSame(oldItem: Media, newItem: Media) = oldItem.uri == newItem.uri

    override fun areContentsTheSame(oldItem: Media, newItem: Media) = oldItem == newItem
}
