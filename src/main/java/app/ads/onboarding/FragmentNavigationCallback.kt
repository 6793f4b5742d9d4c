package app.ads.onboarding

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment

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
        if (fragment is DialogFragment) return
        // Any exception from the lookup counts as no nav controller, so the attach is never
        // interrupted.
        val navController = try {
            NavHostFragment.findNavController(fragment)
        } catch (e: Exception) {
            null
        }
        // Each attach of such a fragment adds another listener, and loaded is set before any
        // destination change arrives.
        if (navController != null) {
            viewModel.isConsentRequestFlagsLoaded = true
            navController.addOnDestinationChangedListener(DestinationChangeListener(controller, activity))
        }
    }
}
