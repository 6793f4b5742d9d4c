package app.rate

import app.launch.RateDialogFragment

/** The app's rate dialog, with the base's star threshold and store navigation. */
class RateDialog : RateDialogFragment()
