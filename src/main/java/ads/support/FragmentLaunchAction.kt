package ads.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.launch.LaunchDialogListener
import kotlinx.coroutines.launch

internal class FragmentLaunchAction(
    private val fragment: Fragment,
    private val listener: LaunchDialogListener
) {
    suspend fun invokeLaunch() {
        // Runs right away when already resumed, otherwise waits until the fragment is resumed
        fragment.lifecycle.withResumed {
            // The dialog call is launched in the view lifecycle scope, so it is cancelled if the
            // fragment's view is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                showLaunchDialog(fragment, listener)
            }
        }
    }
}
