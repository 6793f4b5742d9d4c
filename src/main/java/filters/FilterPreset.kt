package filters

/**
 * One overlay of the photo editor's light/texture/weather lists: iconRes is its thumbnail in the
 * list, resourceId the drawable drawn over the photo when it is picked.
 */
class FilterPreset(val iconRes: Int, val resourceId: Int)
