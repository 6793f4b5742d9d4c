package ads.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch

internal class FragmentResumeAction(
    private val fragment: Fragment,
    private val block: (Any?) -> Unit,
    private val argument: Any?
) {
    suspend fun invokeResume() {
        // Runs right away when already resumed, otherwise waits until the fragment is resumed
        fragment.lifecycle.withResumed {
            // withResumed takes a non-suspending block, so the work is launched in the view
            // lifecycle scope and cancelled with the view.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                runResumeBlock(fragment, block, argument)
            }
        }
    }
}
