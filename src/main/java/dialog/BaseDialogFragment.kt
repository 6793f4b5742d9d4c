package dialog

import androidx.fragment.app.DialogFragment

/** The helper library's base for full-screen dialogs (the home tutorial). */
abstract class BaseDialogFragment : DialogFragment()
