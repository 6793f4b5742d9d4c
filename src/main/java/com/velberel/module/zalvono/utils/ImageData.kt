package com.velberel.module.zalvono.utils

/**
 * One background of the wallpaper list: the category name it belongs to, its image address
 * (resourceId), its item layout type (0 or 1) and whether it is the selected one.
 */
data class ImageData(
    var name: String? = null,
    var resourceId: String? = null,
    var type: Int = 0,
    var isSelected: Boolean = false,
)
