/*
 * Redraws the large filter preview from the activity's bitmap, using the offsetX, offsetY and
 * angle values last written to FilterCollageActivity, and then refreshes the filter list.
 */
package app.collage2

import app.creation.CollageShareUtils
import lib.module.collagemodule.FilterCollageActivity
import lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding

class FilterPreviewCoroutine(
    private val activity: FilterCollageActivity,
    private val adapter: FilterAdapter
) {
    suspend fun run() {
        val bitmap = activity.bmp
        val imgCollage = (activity.binding as PhotoCoreModuleActivityFilterCollageBinding).ivFilterPreview
        CollageShareUtils.applyFilter(
            FilterCollageActivity.offsetX,
            FilterCollageActivity.offsetY,
            FilterCollageActivity.angle,
            bitmap,
            imgCollage
        )
        // Rebinding the rows also moves the tick to the current selectedIndex.
        adapter.notifyDataSetChanged()
    }
}
