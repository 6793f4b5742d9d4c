package app.ads.onboarding

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.s_2
import com.facebook.appevents.g_2

/**
 * Fires on every fragment attach to the host activity. For fragments other than
 * [s_2] that have a nav controller, registers a [DestinationChangeListener] on it.
 */
class FragmentNavigationCallback(
    val controller: OnboardingAdController,
    val viewModel: StateViewModel,
    val activity: Activity,
) : FragmentOnAttachListener {

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // s_2 fragments never get a destination listener.
        if (fragment is s_2) return
        // Any exception from the lookup counts as no nav controller, so the attach is never
        // interrupted.
        val navController = try {
            g_2.f(fragment)
        } catch (e: Exception) {
            null
        }
        // Each attach of such a fragment adds another listener, and loaded is set before any
        // destination change arrives.
        if (navController != null) {
            viewModel.loaded = true
            navController.addOnDestinationChangedListener(DestinationChangeListener(controller, activity))
        }
    }
}
