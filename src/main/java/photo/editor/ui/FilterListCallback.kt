/*
 * Chooses the effect preset list that the editor's filter strip shows when a tab index is picked.
 * kind is fixed at construction and picks the overlay family: 0 for light, 1 for texture, and any
 * other value for weather. Each call puts a new EffectOptionAdapter on host.filterList and then
 * calls fragment.showFilters with the same overlay view and preset list, so the strip and the
 * overlay show the same presets.
 */
package photo.editor.ui

import app.adapters.LabelAdapter
import lib.module.photoeditor.databinding.EditorScreen
import lib.module.photoeditor.fragments.PhotoEditorFragment
import photoeditor.ui.adapters.EffectOptionAdapter
import presets.FilterPresets

// kind selects the overlay (0 light, 1 texture, else weather), index selects its preset list
class FilterListCallback(
    val host: EditorScreen,
    val fragment: PhotoEditorFragment,
    val kind: Int,
) : Function2<Int, LabelAdapter, Unit> {
    /**
     * Every branch builds a fresh adapter, so each call replaces the strip's previous adapter and
     * whatever selection state it held.
     */
    override fun invoke(index: Int, adapter: LabelAdapter) {
        when (kind) {
            // Light family: indices 0 through 5 map one-to-one to lightFilters1 through
            // lightFilters6, so index 3 selects lightFilters4.
            0 -> when (index) {
                0 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.lightFilters1, host.overlayLight)
                    // The adapter and showFilters get the same list and overlay, which keeps them
                    // matched; changing one call without the other would show one preset list in
                    // the strip and another on the overlay.
                    fragment.showFilters(host.overlayLight, FilterPresets.lightFilters1)
                }
                1 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.lightFilters2, host.overlayLight)
                    fragment.showFilters(host.overlayLight, FilterPresets.lightFilters2)
                }
                2 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.lightFilters3, host.overlayLight)
                    fragment.showFilters(host.overlayLight, FilterPresets.lightFilters3)
                }
                3 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.lightFilters4, host.overlayLight)
                    fragment.showFilters(host.overlayLight, FilterPresets.lightFilters4)
                }
                4 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.lightFilters5, host.overlayLight)
                    fragment.showFilters(host.overlayLight, FilterPresets.lightFilters5)
                }
                5 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.lightFilters6, host.overlayLight)
                    fragment.showFilters(host.overlayLight, FilterPresets.lightFilters6)
                }
                else -> {
                    // Any index outside 0..5, including a negative one, falls back to
                    // lightFilters1.
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.lightFilters1, host.overlayLight)
                    fragment.showFilters(host.overlayLight, FilterPresets.lightFilters1)
                }
            }
            // Texture family has four lists: index 0..3 maps to textureFilters1..4.
            1 -> when (index) {
                0 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.textureFilters1, host.overlayTexture)
                    fragment.showFilters(host.overlayTexture, FilterPresets.textureFilters1)
                }
                1 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.textureFilters2, host.overlayTexture)
                    fragment.showFilters(host.overlayTexture, FilterPresets.textureFilters2)
                }
                2 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.textureFilters3, host.overlayTexture)
                    fragment.showFilters(host.overlayTexture, FilterPresets.textureFilters3)
                }
                3 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.textureFilters4, host.overlayTexture)
                    fragment.showFilters(host.overlayTexture, FilterPresets.textureFilters4)
                }
                else -> {
                    // Indices above 3 or below 0 reuse textureFilters1.
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.textureFilters1, host.overlayTexture)
                    fragment.showFilters(host.overlayTexture, FilterPresets.textureFilters1)
                }
            }
            else -> when (index) {
                // The weather order is not numeric: index 0 gives weatherFilters3, 1 gives
                // weatherFilters1, 2 gives weatherFilters2 and 3 gives weatherFilters4.
                0 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.weatherFilters3, host.overlayWeather)
                    fragment.showFilters(host.overlayWeather, FilterPresets.weatherFilters3)
                }
                1 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.weatherFilters1, host.overlayWeather)
                    fragment.showFilters(host.overlayWeather, FilterPresets.weatherFilters1)
                }
                2 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.weatherFilters2, host.overlayWeather)
                    fragment.showFilters(host.overlayWeather, FilterPresets.weatherFilters2)
                }
                3 -> {
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.weatherFilters4, host.overlayWeather)
                    fragment.showFilters(host.overlayWeather, FilterPresets.weatherFilters4)
                }
                else -> {
                    // An out-of-range index defaults to weatherFilters3, the same list as index 0.
                    host.filterList.adapter = EffectOptionAdapter(fragment, FilterPresets.weatherFilters3, host.overlayWeather)
                    fragment.showFilters(host.overlayWeather, FilterPresets.weatherFilters3)
                }
            }
        }
    }
}
