/*
 * Drives the splash screen. It starts consent and remote config in parallel and starts the ad
 * network, then waits for remote config and, for users without an active purchase, for consent as
 * well. It may then set up subscriptions and starts the ad network wait in the background. Users
 * with an active purchase go straight to MainActivity, and all others are handed to the splash
 * flow's navigateNext toward onboarding.
 */
package app.launch

import android.content.Intent
import android.util.Log
import ads.core.AdNetworkManager
import ads.support.RemoteConfigHelper
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHolder
import app.utils.SubscriptionManager
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import com.helper.ads.library.core.ui.BaseSplashActivity
import com.helper.ads.library.core.ui.BaseTutorialActivity
import com.helper.ads.library.core.utils.CoreSharedPreferences
import notification.NotificationHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

internal suspend fun splashInitCoroutine(scope: CoroutineScope, activity: BaseSplashActivity) {
    // Both jobs start at once on scope, and awaiting them later rethrows a failure from either.
    val consentJob = scope.async { consentFlowCoroutine(activity) }
    val remoteConfigJob = scope.async { remoteConfigFetchCoroutine(activity) }
    (activity.loadingState.value as AdNetworkManager)
        // The listener was an R8-merged lambda (AdInitListener kind 27) whose body is not in the project.
        .initAdMost(activity) {}
    // Not awaited, and its Deferred is dropped.
    scope.async { splashDelayCoroutine(activity) }
    (activity.loadingState.value as AdNetworkManager)
        .tryNetworkInit(activity)
    // With an active purchase, consent is not awaited, and the notification preference is switched
    // off with NotificationHelper updated instead.
    if (!CoreSharedPreferences.getPurchaseIsActive()) {
        // Evaluated for its side effects only
        activity.betterLifecycleInternal
        awaitAll(consentJob, remoteConfigJob)
    } else {
        activity.getSharedPreferences("notification_pref", 0)
            .edit().putBoolean("notification_value", false).apply()
        NotificationHelper.update(activity, false, null)
        // Evaluated for its side effects only
        activity.betterLifecycleInternal
        awaitAll(remoteConfigJob)
    }
    SubscriptionManager.getInstance().apply {
        if (RemoteConfigHelper.getBoolean("subscribe_enable")) {
            if (!initialized) {
                tryInit(activity)
            }
            CoreSharedPreferences.tryInit(activity)
            // getUserInfo stores the info itself; the callback (UserInfoCallback kind 2) adds nothing known.
            purchaseClient.getUserInfo(activity) {}
        }
    }
    // launch rather than async, so the wait and its duration log run alongside the rest of this
    // function, which never waits for them.
    scope.launch { adNetworkWaitCoroutine(activity) }
    Log.d("ADS_CORE", "POST_INIT started")
    // The return value is unused, and the call only sits between the two log lines.
    CoreSharedPreferences.getPurchaseIsActive()
    Log.d("ADS_CORE", "POST_INIT completed")

    // Worked cases: app_open_enabled false gives app_open_enabled; true with from_module true
    // gives app_open_enable_from_module; true with that extra absent or false gives
    // app_open_enabled.
    val actionType = if (!RemoteConfigHelper.getBoolean("app_open_enabled")) "app_open_enabled"
    else {
        val fromModule = activity.intent.extras?.getBoolean("from_module") ?: false
        if (!fromModule) "app_open_enabled"
        else "app_open_enable_from_module"
    }

    if (CoreSharedPreferences.getPurchaseIsActive()) {
        // Both checks compare fixed classes, so the analytics pair logged depends only on
        // SnapcraftOnboardingActivity's superclass. Start and end are logged together because
        // onboarding is skipped.
        if (BaseOnBoardingActivity::class.java.isAssignableFrom(
                SnapcraftOnboardingActivity::class.java
            )
        ) {
            AnalyticsHolder.analytics.a(bundleOf(
                "isPremium" to true
            ), "on_boarding_start")
            AnalyticsHolder.analytics.a(
                bundleOf("isPremium" to true),
                "on_boarding_end"
            )
        } else if (BaseTutorialActivity::class.java.isAssignableFrom(
                SnapcraftOnboardingActivity::class.java
            )
        ) {
            AnalyticsHolder.analytics.a(bundleOf(
                "isPremium" to true
            ), "tutorial_start")
            AnalyticsHolder.analytics.a(
                bundleOf("isPremium" to true),
                "tutorial_end"
            )
        }
        // The splash's intent extras are copied so MainActivity receives them, and finish takes
        // the splash off the back stack.
        val nextIntent = Intent(activity, MainActivity::class.java)
        val bExtra = activity.intent.extras
        bExtra?.let { nextIntent.putExtras(it) }
        activity.startActivity(nextIntent)
        CoreSharedPreferences.updateFirstSessionShowMain()
        activity.finish()
    } else {
        CoreSharedPreferences.tryInit(activity)
        val splashFlow = activity.betterLifecycleInternal
        // SplashReadyAction kind 23 was an R8-merged lambda whose body is not in the project.
        val onReady = {}
        // Assigned before ready is read, then invoked at once if ready is already true.
        splashFlow.onReady = onReady
        if ((splashFlow.ready as AtomicBoolean).get()) {
            onReady.invoke()
        }
        // This path ends by passing actionType and the onboarding activity class to navigateNext.
        splashFlow.navigateNext(activity, actionType, SnapcraftOnboardingActivity::class.java)
    }
}

/** The splash init as the block BaseSplashActivity launches on its lifecycle scope. */
class SplashInitCoroutine(private val activity: BaseSplashActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The constructor's completion argument is not kept, and only activity is stored.
     */
    override suspend fun invoke(scope: CoroutineScope) = splashInitCoroutine(scope, activity)
}
