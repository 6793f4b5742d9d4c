package app.picker

/** Receives the value a picker row hands back (the colour of a palette swatch). */
interface ValueListener {
    fun showMessage(value: Int)
}
