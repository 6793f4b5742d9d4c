/*
 * Runs a ClickTarget for the ad spec each time the activity reaches RESUMED, cancels it when the
 * activity drops below that state, and stays suspended while this repeats.
 */
package ads.support

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun lifecycleBannerCoroutine(
    adSpec: Pair<*, *>,
    activity: ComponentActivity
) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, ClickTarget(adSpec, null, activity))
}
