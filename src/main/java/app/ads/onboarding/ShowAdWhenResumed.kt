package app.ads.onboarding

import androidx.lifecycle.withResumed
import androidx.navigation.NavBackStackEntry

/**
 * Applies [code] as soon as this entry's lifecycle is at least RESUMED.
 */
suspend fun NavBackStackEntry.showAdWhenResumed(code: Int) {
    // Suspends until the lifecycle is at least RESUMED, then runs the action once.
    withResumed(AdActionLambda(code, 0))
}
