package dialogs

/** What the info dialog's two buttons report to. */
interface DialogCallback {
    fun onPrimaryClick()

    fun onSecondaryClick()
}
