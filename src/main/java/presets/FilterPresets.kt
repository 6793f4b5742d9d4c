/*
 * Each list holds one FilterPreset built from a single drawable, passed as both its first and
 * second argument; the arrays are created once, with the object.
 */
package presets

import com.solviren.hdphotoeditor.R
import filters.FilterPreset

/** The photo editor's overlay lists (light, texture, weather): each preset's thumbnail is the overlay drawn over the photo. */
object FilterPresets {
    /**
     * Builds one preset per id in argument order; with one id, as every list here passes, the
     * array has exactly one entry.
     */
    private fun of(vararg ids: Int) = Array(ids.size) { FilterPreset(ids[it], ids[it]) }

    val lightFilters1 = of(R.drawable.overlay_light1)
    val lightFilters2 = of(R.drawable.overlay_light2)
    val lightFilters3 = of(R.drawable.overlay_light3)
    val lightFilters4 = of(R.drawable.overlay_light4)
    val lightFilters5 = of(R.drawable.overlay_light5)
    val lightFilters6 = of(R.drawable.overlay_light6)
    val textureFilters1 = of(R.drawable.overlay_texture1)
    val textureFilters2 = of(R.drawable.overlay_texture2)
    val textureFilters3 = of(R.drawable.overlay_texture3)
    val textureFilters4 = of(R.drawable.overlay_texture4)
    val weatherFilters1 = of(R.drawable.overlay_weather1)
    val weatherFilters2 = of(R.drawable.overlay_weather2)
    val weatherFilters3 = of(R.drawable.overlay_weather3)
    val weatherFilters4 = of(R.drawable.overlay_weather4)
}
