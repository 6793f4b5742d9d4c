package screen

/** The display size in pixels, noted by the aging face screen before it inflates. */
object ScreenSize {
    @JvmStatic
    var width: Int = 0

    @JvmStatic
    var height: Int = 0
}
