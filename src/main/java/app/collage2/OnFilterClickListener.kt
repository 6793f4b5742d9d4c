/*
 * Handles a tap on a filter thumbnail for either of two filter screens, each with its own adapter
 * and activity types. The private constructor keeps both as Any, and onClick casts them back
 * according to kind. Each branch follows the same order: store the tapped position as the
 * adapter's selection, copy the filter's four values into the screen's companion fields, repaint
 * the preview from the screen's bitmap, then rebind the list.
 */
package app.collage2

import android.view.View
import app.creation.CollageShareUtils
import databinding.FilterCollageBinding
import lib.module.collagemodule.FilterCollageActivity
import lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding
import app.creation.FilterAdapter as CreationFilterAdapter
import lib.module.photocore.FilterCollageActivity as PhotoCoreFilterCollageActivity

/**
 * A tap on a filter thumbnail: marks it selected, shows the preview with its channel scales and
 * redraws the list. Kind 0 is the collage module's filter screen, kind 1 the photocore one.
 */
class OnFilterClickListener private constructor(
    private val adapter: Any,
    private val position: Int,
    private val activity: Any,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * The caller chooses kind here, and onClick's casts match these types only when kind is 0.
     */
    constructor(adapter: FilterAdapter, position: Int, activity: FilterCollageActivity, kind: Int) :
        this(adapter as Any, position, activity as Any, kind)

    /**
     * Kind is fixed at 1 so that onClick takes the else branch, whose casts match these types.
     */
    constructor(adapter: CreationFilterAdapter, position: Int, activity: PhotoCoreFilterCollageActivity) :
        this(adapter as Any, position, activity as Any, 1)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val filterAdapter = adapter as FilterAdapter
                val act = activity as FilterCollageActivity
                val item = filterAdapter.filters[position]
                filterAdapter.selectedIndex = position
                // The four filter values go into the fields named offsetX, offsetY, angle and
                // zoom, but the preview call below receives only red, green and blue.
                FilterCollageActivity.offsetX = item.red()
                FilterCollageActivity.offsetY = item.green()
                FilterCollageActivity.angle = item.blue()
                FilterCollageActivity.zoom = item.saturation()
                val preview = (act.binding as PhotoCoreModuleActivityFilterCollageBinding).ivFilterPreview
                CollageShareUtils.applyFilter(item.red(), item.green(), item.blue(), act.bmp, preview)
                // Rebinding every row lets each one redraw against the new selectedIndex.
                filterAdapter.notifyDataSetChanged()
            }
            else -> {
                val filterAdapter = adapter as CreationFilterAdapter
                val act = activity as PhotoCoreFilterCollageActivity
                val item = filterAdapter.filters[position]
                filterAdapter.selectedPosition = position
                PhotoCoreFilterCollageActivity.redScale = item.red()
                PhotoCoreFilterCollageActivity.greenScale = item.green()
                PhotoCoreFilterCollageActivity.blueScale = item.blue()
                PhotoCoreFilterCollageActivity.saturation = item.saturation()
                val preview = (act.binding as FilterCollageBinding).previewImage
                // Unlike kind 0, this branch also passes saturation to the preview.
                CollageShareUtils.applyColorFilter(item.red(), item.green(), item.blue(), act.bmp, preview, item.saturation())
                filterAdapter.notifyDataSetChanged()
            }
        }
    }
}
