package app.coroutines

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Fragment helpers of the AI modules: run work with the fragment's context or on its lifecycle. */
object CoroutineLauncher {

    /** Runs [block] with the fragment's context; nothing runs while the fragment is detached. */
    @JvmStatic
    fun launch(fragment: Fragment, block: (Context) -> Any?) {
        fragment.context?.let { block(it) }
    }

    /** Same as launch, for callers that name the context. */
    @JvmStatic
    fun withFragmentContext(fragment: Fragment, block: (Context) -> Any?) = launch(fragment, block)

    /** Runs the suspending [block] with the fragment's context on its view's lifecycle scope; nothing runs while detached. */
    @JvmStatic
    fun launchWithContext(fragment: Fragment, block: suspend (Context) -> Unit) {
        val context = fragment.context ?: return
        fragment.viewLifecycleOwner.lifecycleScope.launch { block(context) }
    }

    /** Runs [block] once on the fragment's lifecycle scope (after creation, on the main thread). */
    @JvmStatic
    fun registerCallback(fragment: Fragment, block: (Any?) -> Any?) {
        fragment.lifecycleScope.launch { block(null) }
    }
}
