/*
 * Shows the provider's subscribe UI for a placement. Two coroutines launched in scope run
 * alongside it: one registers the back callback once the activity is resumed, and the other calls
 * callback(true) after the remote timeout unless timedOut is set. callback(false) follows show,
 * and a click on the view with the given id also reports true.
 */
package app.utils

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import qualedor.WeldaRexActionHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun paywallUiCoroutine(
    scope: CoroutineScope,
    customUiRoot: View?,
    provider: SubscriptionProvider,
    placementId: String,
    activity: ComponentActivity,
    referrer: String?,
    callback: (Boolean) -> Unit,
    backCallback: BackPressCallback,
    timedOut: Ref.BooleanRef,
    container: FrameLayout
) {
    customUiRoot?.findViewById<View>(2131362205)?.setOnClickListener {
        callback.invoke(true)
    }

    scope.launch {
        backPressRegistrationCoroutine(activity, backCallback)
    }
    scope.launch {
        timeoutCoroutine(timedOut, callback)
    }

    val ui = provider.getSubscribeUi(placementId)
    val uiCallback = WeldaRexActionHandler(customUiRoot, 4, timedOut, container)
    ui.show(activity, placementId, referrer, uiCallback)
    callback.invoke(false)
}
