/*
 * Redraws the collage preview from the activity's bitmap using the shared static red, green, blue
 * and saturation values, then has the adapter rebind every filter card.
 */
package app.creation

import databinding.FilterCollageBinding
import kotlinx.coroutines.CoroutineScope
import lib.module.photocore.FilterCollageActivity

/**
 * Applies the current color scale to the collage image, then refreshes the filter list.
 */
class CollageRefreshCoroutine(
    private val activity: FilterCollageActivity,
    private val adapter: FilterAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = activity.bmp
        val binding = activity.binding as FilterCollageBinding
        val img = binding.previewImage
        CollageShareUtils.applyColorFilter(
            FilterCollageActivity.redScale,
            FilterCollageActivity.greenScale,
            FilterCollageActivity.blueScale,
            bitmap,
            img,
            FilterCollageActivity.saturation
        )
        // Rebinding runs onBindViewHolder for each visible card, and each of those binds
        // overwrites the static color values with that card's filter.
        adapter.notifyDataSetChanged()
    }
}
