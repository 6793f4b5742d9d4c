/*
 * Holds the ad state that the navigation listeners share. registerFragmentCallbacks watches
 * fragment attaches, and each attached fragment's nav controller gets a DestinationChangeListener
 * that writes currentDestination, activityRef and adEnabled here. maybeShowAd hides the view once
 * the host is gone or is neither an onboarding nor a splash activity.
 */
package app.ads.onboarding

import adconfig.RegionResolver
import adstate.AdVisibilityManager
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import app.utils.AppHelpers
import ads.core2.AdFormat
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import com.helper.ads.library.core.ui.BaseSplashActivity
import java.lang.ref.WeakReference

/**
 * Tracks the current destination and whether the ad view should be shown there.
 */
class OnboardingAdController(
    val regionResolver: RegionResolver,
) {
    /**
     * Starts true; destination changes keep, clear or flip it, and maybeShowAd sets it back to
     * true.
     */
    var adEnabled = true
    var currentDestination: NavDestination? = null
    var activityRef: WeakReference<Activity>? = null

    /**
     * Listens for fragments attached to [activity] so their nav controllers can be observed.
     */
    fun registerFragmentCallbacks(activity: Activity) {
        // Hosts that are not FragmentActivity have no support fragment manager, so nothing is
        // registered.
        val owner = activity as? FragmentActivity ?: return
        val viewModel = AppHelpers.createViewModelProvider(owner)[StateViewModel::class]
        owner.supportFragmentManager.addFragmentOnAttachListener(
            FragmentNavigationCallback(this, viewModel, activity)
        )
    }

    fun maybeShowAd(activity: WeakReference<Activity>, adType: AdFormat) {
        val host = activity.get()
        // Hides the view (8) and re-enables the state when the activity was collected or is not an
        // onboarding or splash screen; otherwise nothing changes.
        if (host == null || host !is BaseOnBoardingActivity && host !is BaseSplashActivity) {
            var manager = AdVisibilityManager.instance
            if (manager == null) {
                manager = AdVisibilityManager()
                AdVisibilityManager.instance = manager
            }
            manager.setVisibility(8, true)
            adEnabled = true
        }
    }
}
