package actions

/** A module home screen's two photo sources, which its info dialog offers too. */
interface HomeActions {
    fun openGallery()

    fun openCamera()
}
