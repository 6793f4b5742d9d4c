package app.editor.filters

/**
 * One colour filter of the filter lists: red, green and blue channel scales (ColorMatrix.setScale)
 * and a saturation (ColorMatrix.setSaturation; 1 leaves colours unchanged, 0 is greyscale).
 */
class FilterItem(
    private val redScale: Float,
    private val greenScale: Float,
    private val blueScale: Float,
    private val saturationValue: Float,
) {
    fun red(): Float = redScale

    fun green(): Float = greenScale

    fun blue(): Float = blueScale

    fun saturation(): Float = saturationValue
}
