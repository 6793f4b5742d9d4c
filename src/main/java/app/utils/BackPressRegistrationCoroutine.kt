/*
 * Waits until the activity is at least resumed, then adds the back-press callback to its
 * dispatcher.
 */
package app.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.withResumed

internal suspend fun backPressRegistrationCoroutine(
    activity: ComponentActivity,
    backCallback: BackPressCallback
) {
    activity.lifecycle.withResumed {
        activity.onBackPressedDispatcher.addCallback(backCallback)
    }
}
