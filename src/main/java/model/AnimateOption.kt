package model

/**
 * One animation style of the photo animate module as the server lists it: [destUrl] is the style
 * the job asks for, [url] its preview, [thumbnail] its picture.
 */
data class AnimateOption(
    val destUrl: String?,
    val url: String?,
    val thumbnail: String?,
    val isSelected: Boolean = false,
)
