package app.camera3

/** What the camera's action dialog runs when its action (retry) is tapped. */
fun interface Presenter {
    fun onRetry()
}
