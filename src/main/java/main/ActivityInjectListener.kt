/*
 * On the context callback, kind picks the cast of the stored activity (any non-zero kind takes the
 * onboarding branch), and the activity's injected flag limits the component lookup to the first
 * call.
 */
package main

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity

/** The Hilt_* activities' inject-on-context listener (kind 0 MainActivity, 1 onboarding): builds the activity component once. */
class ActivityInjectListener(private val activity: Any, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (kind) {
            0 -> (activity as MainActivity).let {
                // The cast component is discarded here; only the flag change persists.
                if (!it.injected) { it.injected = true; it.generatedComponent() as ActivityComponentImpl }
            }
            else -> (activity as SnapcraftOnboardingActivity).let {
                if (!it.injected) { it.injected = true; it.getComponentManager().generatedComponent() as ActivityComponentImpl }
            }
        }
    }
}
