package dimens

object Dimens {
    /** Side in px the collage is exported at least at: smaller collage views render scaled up to it. */
    const val baseSize = 1080f
}
