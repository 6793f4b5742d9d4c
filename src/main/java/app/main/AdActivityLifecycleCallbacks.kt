/*
 * Keeps a shared banner's visibility in step with the app's activities once MainActivity exists,
 * working through four OnboardingAdController helpers. A flag set when MainActivity is created and
 * cleared when it is destroyed gates the whole class: until it is set, other activities are
 * ignored. On each resume of a ComponentActivity, a cached per-activity StateViewModel decision
 * picks one of three branches. The branches resolve visibility by activity class or by current
 * navigation destination, or they just disable ads. Each branch records the resumed activity in
 * resumeHelper.currentActivity and may rewrite resumeHelper.isAdEnabled.
 */
package app.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import ads.core2.BannerController
import ads.support.ContextElement
import app.ads.onboarding.DisplayState
import app.ads.onboarding.OnboardingAdController
import app.ads.onboarding.StateViewModel
import com.solviren.hdphotoeditor.MainActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Activity-lifecycle observer that, once MainActivity has been created, updates the
 * shared banner visibility on every resume through the [OnboardingAdController] instances.
 */
class AdActivityLifecycleCallbacks(
    private val resumeHelper: OnboardingAdController,
    private val showHelper: OnboardingAdController,
    private val createHelper: OnboardingAdController,
    private val destroyHelper: OnboardingAdController
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set on MainActivity creation and cleared on its destruction; read by the create and resume
     * callbacks to ignore activities outside that window.
     */
    private val mainActivityShown = AtomicBoolean(false)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            // Set before the helper calls, so MainActivity itself passes the gate and gets
            // fragment callbacks registered below.
            mainActivityShown.set(true)

            showHelper.showPrepareSecondHalf()
        } else if (!mainActivityShown.get()) {
            // Other activities are ignored until MainActivity has been created.
            return
        }

        // Reached for MainActivity and for any activity created while the flag is set.
        createHelper.registerFragmentCallbacks(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            // Banner state is finalized before the flag clears, so later activities are ignored
            // until a new MainActivity is created.
            destroyHelper.finalizeBannerState()
            mainActivityShown.set(false)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // The when below handles only ComponentActivity, so other resumed activities just get
        // enableBannerForResume.
        if (mainActivityShown.get()) {
            resumeHelper.enableBannerForResume()

            when (activity) {
                is ComponentActivity -> {
                    // The ViewModel is scoped to this activity, so the decision below is computed
                    // at most once per ViewModel and reused on later resumes, including after
                    // configuration changes.
                    val stateVM = ViewModelProvider(activity)[StateViewModel::class]
                    if (stateVM.mainActivityDemoOrPremium == null) {
                        val coroutineContext = activity.lifecycleScope.coroutineContext
                        val markers = listOf<CoroutineContext.Element>(
                            ContextElement(0),
                            ContextElement(4),
                            ContextElement(1),
                            ContextElement(2),
                            ContextElement(3)
                        )
                        // True when a child coroutine of the lifecycle job carries one of the marker elements.
                        val job = coroutineContext[Job]
                        // Scans only the direct children of the lifecycleScope job, testing each
                        // one's context for the key of any of the five marker elements. No job or
                        // no matching child gives false.
                        stateVM.mainActivityDemoOrPremium = job != null && job.children.any { child ->
                            child is CoroutineScope && markers.any { marker ->
                                child.coroutineContext[marker.key] != null
                            }
                        }
                    }
                    // A null value falls through every branch below, leaving the banner untouched.
                    val mainActivityDemoOrPremium = stateVM.mainActivityDemoOrPremium
                    val prefs = resumeHelper.prefs

                    if (mainActivityDemoOrPremium == true && !stateVM.isConsentRequestFlagsLoaded) {
                        val activityClass = activity::class.java
                        val currentActivity = resumeHelper.currentActivity

                        // A null reference or a collected referent counts as a different activity.
                        if (currentActivity?.get() == activity) {
                            // Same instance: apply the configured visibility, NONE leaves the banner as is.
                            resumeHelper.currentActivity = WeakReference(activity)
                            // A class with no entry maps to NONE; true maps to SHOW and false to
                            // HIDE.
                            val shown = prefs.visibilityByClass[activityClass]
                            val displayState = if (shown != null) {
                                if (shown) DisplayState.SHOW else DisplayState.HIDE
                            } else {
                                DisplayState.NONE
                            }
                            val visibility = when (displayState) {
                                DisplayState.SHOW -> View.VISIBLE
                                DisplayState.HIDE -> View.GONE
                                DisplayState.NONE -> null
                            }
                            if (visibility != null) {
                                BannerController.getInstance().setBannerVisibility(visibility, false)
                            }
                        } else {
                            // Activity changed: SHOW enables, HIDE disables, NONE flips the stored state.
                            resumeHelper.currentActivity = WeakReference(activity)
                            val shown = prefs.visibilityByClass[activityClass]
                            val displayState = if (shown != null) {
                                if (shown) DisplayState.SHOW else DisplayState.HIDE
                            } else {
                                DisplayState.NONE
                            }
                            // Holds the previous flag, so NONE inverts it: for example, false
                            // before gives true, and the banner becomes VISIBLE.
                            val continueAnimation = resumeHelper.isAdEnabled
                            val isAdEnabled = when (displayState) {
                                DisplayState.SHOW -> true
                                DisplayState.HIDE -> false
                                DisplayState.NONE -> !continueAnimation
                            }
                            // Unlike the same-instance branch, this path always sets a concrete
                            // visibility.
                            resumeHelper.isAdEnabled = isAdEnabled
                            BannerController.getInstance()
                                .setBannerVisibility(if (isAdEnabled) View.VISIBLE else View.GONE, false)
                        }
                    } else if (mainActivityDemoOrPremium == true && stateVM.isConsentRequestFlagsLoaded) {
                        // Visibility is resolved per navigation destination of the first NavHostFragment.
                        if (resumeHelper.currentActivity?.get() != activity) {
                            resumeHelper.currentActivity = WeakReference(activity)
                        }
                        // Only the first NavHostFragment among the top-level fragments is used;
                        // without one, nothing changes on this resume.
                        val navHostFragment = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                            ?.filterIsInstance<NavHostFragment>()
                            ?.firstOrNull()
                        if (navHostFragment != null) {
                            // A lookup failure is swallowed and treated as having no controller,
                            // so the banner is left alone.
                            val navController = try {
                                NavHostFragment.findNavController(navHostFragment)
                            } catch (e: Exception) {
                                null
                            }
                            val entry = navController?.currentBackStackEntry
                            if (entry != null) {
                                // currentDestination is only read here, never updated, so whatever
                                // sets it decides which branch runs.
                                if (entry.destination == resumeHelper.currentDestination) {
                                    val visibility = when (prefs.resolveVisibility(activity, entry.destination)) {
                                        DisplayState.SHOW -> View.VISIBLE
                                        DisplayState.HIDE -> View.GONE
                                        DisplayState.NONE -> null
                                    }
                                    if (visibility != null) {
                                        BannerController.getInstance().setBannerVisibility(visibility, false)
                                    }
                                } else {
                                    // The flag is flipped first, so NONE keeps the flipped value:
                                    // for example, true becomes false and the banner is GONE. SHOW
                                    // and HIDE override the flip.
                                    resumeHelper.isAdEnabled = !resumeHelper.isAdEnabled
                                    val isAdEnabled = when (prefs.resolveVisibility(activity, entry.destination)) {
                                        DisplayState.SHOW -> true
                                        DisplayState.HIDE -> false
                                        DisplayState.NONE -> resumeHelper.isAdEnabled
                                    }
                                    resumeHelper.isAdEnabled = isAdEnabled
                                    BannerController.getInstance()
                                        .setBannerVisibility(if (isAdEnabled) View.VISIBLE else View.GONE, false)
                                }
                            }
                        }
                    } else if (mainActivityDemoOrPremium == false &&
                        MainActivity::class.java.isAssignableFrom(activity.javaClass)
                    ) {
                        // MainActivity or a subclass without the marker is recorded and ads are
                        // disabled, but the banner's current visibility is not changed.
                        resumeHelper.currentActivity = WeakReference(activity)
                        resumeHelper.isAdEnabled = false
                    }
                }
            }
        }

    }

    /**
     * The remaining lifecycle callbacks do nothing.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) = Unit
}
