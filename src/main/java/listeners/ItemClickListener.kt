package listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import filters.FilterTypes
import helpers.ApiHelper
import kotlinx.coroutines.launch
import lib.module.photoeditor.fragments.PhotoEditorFragment
import photo.editor.ui.EffectAdapter
import photo.editor.ui.notifyAdapterAfterLoad

/**
 * A tap on a photo editor tool of EffectAdapter. Adjust tool (kind 0): the tool's filter becomes the
 * one the slider drives (its ApiHelper) and the preview is redrawn with it. Blend mode (kind 6): the
 * mode becomes the preview filter (filterIndex) and the preview is prepared again with the blend texture.
 */
class ItemClickListener(
    private val fragment: PhotoEditorFragment,
    private val position: Int,
    private val adapter: EffectAdapter,
    private val kind: Int,
) : View.OnClickListener {
    constructor(position: Int, adapter: EffectAdapter, fragment: PhotoEditorFragment) : this(fragment, position, adapter, 0)

    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        when (kind) {
            0 -> {
                PhotoEditorFragment.activeMode = position
                val filter = FilterTypes.adjustFilters[position].getDeclaredConstructor().newInstance()
                fragment.currentFilter = filter
                fragment.seekHelper = ApiHelper(filter)
                fragment.update(position)
                adapter.notifyDataSetChanged()
            }
            else -> {
                fragment.filterIndex = position
                fragment.lifecycleScope.launch { notifyAdapterAfterLoad(fragment, adapter) }
            }
        }
    }
}
