package app.editor.listeners

import android.graphics.BitmapFactory
import android.view.View
import app.editor.filters.FilterItem
import app.makeup.EditorOptionAdapter
import lib.module.photoeditor.fragments.PhotoEditorFragment

/**
 * A tap on a photo editor effect cell: kind 5 picks the blend texture of EditorOptionAdapter's
 * image effect list (its drawable becomes PhotoEditorFragment.blend_bitmap), kind 7 picks a colour
 * filter (its scales and saturation go to PhotoEditorFragment's filter fields). Either way the row
 * becomes the selected one.
 */
class ClickItemListener(
    private val fragment: PhotoEditorFragment,
    private val position: Int,
    private val adapter: EditorOptionAdapter,
    private val kind: Int,
) : View.OnClickListener {
    constructor(adapter: EditorOptionAdapter, position: Int, fragment: PhotoEditorFragment, kind: Int) :
        this(fragment, position, adapter, kind)

    override fun onClick(v: View?) {
        when (kind) {
            5 -> PhotoEditorFragment.blend_bitmap =
                BitmapFactory.decodeResource(fragment.resources, (adapter.source as Array<Int>)[position])
            else -> {
                val filter = (adapter.source as Array<FilterItem>)[position]
                PhotoEditorFragment.redScale = filter.red()
                PhotoEditorFragment.greenScale = filter.green()
                PhotoEditorFragment.blueScale = filter.blue()
                PhotoEditorFragment.saturation = filter.saturation()
            }
        }
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }
}
