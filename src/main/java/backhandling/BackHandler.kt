package backhandling

/** A screen that handles the system back press itself (BackPressHandler's default step). */
interface BackHandler {
    fun handleBack()
}
