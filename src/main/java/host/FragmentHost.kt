package host

import androidx.fragment.app.Fragment

/** The screen that opened a dialog: the dialog acts on it and on its activity. */
class FragmentHost(val fragment: Fragment) {
    val activity get() = fragment.activity
}
