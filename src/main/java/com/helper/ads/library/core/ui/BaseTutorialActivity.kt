/*
 * Abstract tutorial screen whose final onCreate decides from "tutorial_launch_mode" whether to
 * run, using the same modes and preference keys as onboarding. When skipped it logs, clears the
 * paywall flag, starts getNextActivityClass with the incoming extras, then finishes. When shown it
 * preloads the interstitial and requests a native ad for each page not disabled by remote config.
 * It then calls onTutorialFinished, prefetches the paywall placement and finally asks for the
 * notification permission through onPermissionAction.
 */
package com.helper.ads.library.core.ui

import app.ads.NativeAdLoader
import ads.format.NativeAdBinder
import app.analytics.AnalyticsHolder
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import com.helper.ads.library.core.utils.CoreSharedPreferences
import app.utils.SubscriptionManager
import ads.support.RemoteConfigHelper
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

abstract class BaseTutorialActivity : AppCompatActivity() {
    val lastOpenTimeKey = "LastOpenTime"
    val firstOpenKey = "FirstOpen"
    private val isStarted = AtomicBoolean(false)

    abstract fun getLayoutView(): View
    abstract fun getNativeAdLarge(): NativeAdLoader?
    abstract fun getInterstitialAd(): NativeAdLoader?
    abstract fun getNativeAd(): NativeAdLoader?
    abstract fun getNativeAdConfig(): NativeAdBinder

    val tutorialIsStarted = MutableLiveData(false)

    // A permission launcher is registered only when the remote config names Tutorial or Splash
    val onPermissionAction: (() -> Unit) -> Unit = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        { done -> done() }
    } else if (
        !listOf("Tutorial", "Splash").contains(RemoteConfigHelper.getString("notif_perm_page"))
    ) {
        { done -> done() }
    } else {
        // As in BaseOnBoardingActivity: the launcher is registered during construction and runs
        // the pending callback with the user's answer.
        val pendingResult = Ref.ObjectRef<Any?>()
        // The lambda ignores the granted value, so the stored callback runs after a grant and
        // after a denial alike.
        val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            @Suppress("UNCHECKED_CAST")
            (pendingResult.element as? () -> Unit)?.invoke()
        }
        // Each call overwrites any callback still pending before launching the request.
        val ask: (() -> Unit) -> Unit = { done ->
            pendingResult.element = done
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        ask
    }

    abstract fun getNextActivityClass(): Class<*>

    abstract fun getPageCount(): Int

    abstract fun onTutorialFinished()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Final so subclasses shape the screen only through the abstract hooks; the layout is set
     * before anything else.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutView())

        AnalyticsHolder.getAnalytics().a(null, "tutorial_start")

        // Mirrors the onboarding modes, and "once" and "daily" read and write keys shared with
        // that screen.
        val isNeedToShow = when (RemoteConfigHelper.getString("tutorial_launch_mode")) {
            "always" -> {
                true
            }
            "once" -> {
                val isFirstOpen = CoreSharedPreferences.getPref()
                    ?.getBoolean(firstOpenKey, true)
                with(CoreSharedPreferences.getPref()?.edit()) {
                    this?.putBoolean(firstOpenKey, false)?.apply()
                }
                isFirstOpen == true
            }
            "daily" -> {
                val lastOpenTimeMillis = CoreSharedPreferences.getPref()
                    ?.getLong(lastOpenTimeKey, 0L)
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                val cooldown = 86_400_000 // 24 hours in milliseconds
                if (currentTimeMillis - lastOpenTimeMillis!! >= cooldown) {
                    with(CoreSharedPreferences.getPref()?.edit()) {
                        this?.putLong(lastOpenTimeKey, currentTimeMillis)?.apply()
                    }
                    true
                } else {
                    false
                }
            }
            "none" -> false
            else -> true
        }

        if (!isNeedToShow) {
            getInterstitialAd()

            AnalyticsHolder.getAnalytics().a(null, "tutorial_end")
            SubscriptionManager.getInstance().showPaywall = false

            AnalyticsHolder.getAnalytics().a(null, "home_page")

            val intent = Intent(
                this, getNextActivityClass()
            ).apply {
                // Extras from the intent that opened this screen are passed on; with no extras
                // nothing is copied.
                this@BaseTutorialActivity.intent.extras?.let { putExtras(it) }
            }
            startActivity(intent)
            // Finishing removes the tutorial from the back stack.
            finish()
        } else {
            getInterstitialAd()?.preload(
                this,
                this,
                "tutorial_inters_enabled",
                // Nothing waits for the preload, as in onboarding.
                Runnable {}
            )

            val pageCount = getPageCount()
            // Pages are 0-based here, while the remote config lists them 1-based.
            for (index in 0 until pageCount) {
                val s_ = RemoteConfigHelper.getString("native_tutorial_disabled_pages")
                // Each digit names one page: "2,4" gives indices 1 and 3, and "12" is read as
                // pages 1 and 2, giving indices 0 and 1.
                val pageIds = s_.filter { char -> char.isDigit() }.map { char ->
                    char.toString().toInt() - 1
                }
                val adPair = if (index !in pageIds) {
                    val largePages = RemoteConfigHelper.getString("tutorial_native_large_pages")
                    // Page index 2 looks for the character '3'; digitToChar accepts only 0 to 9,
                    // so index + 1 must stay a single digit.
                    if (largePages.firstOrNull { char -> char == (index + 1).digitToChar() } != null) {
                        getNativeAdLarge()?.let { adLoader -> adLoader to getNativeAdConfig() }
                    } else {
                        getNativeAd()?.let { adLoader -> adLoader to getNativeAdConfig() }
                    }
                } else null
                // Disabled pages, and pages whose chosen getter returns no loader, get no ad
                // request.
                adPair?.let { (adLoader, viewBinder) ->
                    adLoader.loadNative(
                        this,
                        null,
                        viewBinder,
                        "tutorial_native_enabled",
                        null
                    )
                }
            }

            val subscriptionManager = SubscriptionManager.getInstance()
            // Runs in onCreate right after the ad requests, not when the user leaves the last
            // page.
            onTutorialFinished()
            subscriptionManager.prefetchPlacement()

            // The empty callback means nothing waits for the answer; below API 33, or when another
            // page is configured, it is invoked at once and does nothing.
            onPermissionAction {}
        }
    }
}
