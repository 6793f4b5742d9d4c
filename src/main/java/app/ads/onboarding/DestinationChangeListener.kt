package app.ads.onboarding

import adstate.AdVisibilityManager
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Runs on every destination change of the observed nav controller. Classifies the
 * new destination, then applies the resulting visibility once the current back-stack
 * entry is resumed, or immediately when there is no entry.
 */
class DestinationChangeListener(
    val controller: OnboardingAdController,
    val activity: Activity,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The controller parameter shadows the property, so the property is reached through the
        // qualified this.
        this@DestinationChangeListener.controller.currentDestination = destination
        this@DestinationChangeListener.controller.activityRef = WeakReference(activity)

        val region = this@DestinationChangeListener.controller.regionResolver.resolveRegion(activity, destination)
        val prev = this@DestinationChangeListener.controller.adEnabled
        // NEUTRAL_REVERSE flips the previous state, so two such destinations in a row restore it.
        this@DestinationChangeListener.controller.adEnabled = when (region) {
            OnboardingRegion.NEUTRAL_KEEP_STATE -> prev
            OnboardingRegion.DISABLED -> false
            OnboardingRegion.NEUTRAL_REVERSE -> !prev
        }
        // 0 shows the view, 8 hides it
        val chance = if (this@DestinationChangeListener.controller.adEnabled) 0 else 8

        // Here controller is the NavController parameter, not the OnboardingAdController property.
        val backStackEntry = controller.currentBackStackEntry
        if (backStackEntry != null) {
            // Deferred until the entry is resumed so visibility follows the screen actually shown.
            // The launch is cancelled if the entry is destroyed first.
            backStackEntry.lifecycleScope.launch {
                backStackEntry.showAdWhenResumed(chance)
            }
        } else {
            // With no entry to wait for, visibility is applied immediately, creating the shared
            // manager if none exists yet.
            var manager = AdVisibilityManager.instance
            if (manager == null) {
                manager = AdVisibilityManager()
                AdVisibilityManager.instance = manager
            }
            manager.setVisibility(chance, true)
        }
    }
}
