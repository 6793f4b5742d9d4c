package helpers

import androidx.recyclerview.widget.DiffUtil
import app.galberio.model.GalbeRioDataModel

/**
 * List diffing of the face-swap templates: the same id is the same row; equal models need no
 * redraw.
 */
class ModelFactory(val kind: Int) : DiffUtil.ItemCallback<GalbeRioDataModel>() {
    override fun areItemsTheSame(oldItem: GalbeRioDataModel, newItem: GalbeRioDataModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: GalbeRioDataModel, newItem: GalbeRioDataModel) = oldItem == newItem
}
