package ext

import androidx.fragment.app.Fragment

/** Fragment helpers of the photo animate screens. */
object FragmentExtensions {
    /** Runs [block] only while [fragment] is added to a live activity. */
    fun runSafely(fragment: Fragment, block: () -> Unit) {
        val activity = fragment.activity
        if (fragment.isAdded && activity != null && !activity.isFinishing && !activity.isDestroyed) block()
    }

    /** Hands the fragment's context to [block] while it is attached. */
    @JvmStatic
    fun withContext(fragment: Fragment, block: (android.content.Context) -> Any?) {
        fragment.context?.let(block)
    }
}
