/*
 * Abstract onboarding screen built on a ViewPager2, where subclasses supply the page adapter, the
 * ad loader and extra binding setup. onCreate hides the system bars and wires the close button,
 * the debug-only mediation debugger, the pager and back handling, then asks isNeedToShow whether
 * to run. If not, it calls finishOnboarding(false) at once; otherwise it preloads the
 * interstitial, prefetches the paywall placement and launches the page coroutine. finishOnboarding
 * acts only once per instance and reaches the same OnBoardingDelayedAction either after the
 * interstitial or directly. onResume reports the current page to the onPageChanged hook.
 */
package com.helper.ads.library.core.onboarding

import app.ads.NativeAdLoader
import app.analytics.AnalyticsHolder
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import backpress.OnBoardingBackPressedCallback
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.CoreSharedPreferences
import databinding.ActivityOnboardingBinding
import debug.MediationDebuggerLongClickListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import factories.OnBoardingPageTransformerAction
import app.onboarding.InsetsListener
import ads.applovin.InterstitialAd
import kotlinx.coroutines.launch
import app.utils.SubscriptionManager
import ads.support.AdUtils
import ads.support.RemoteConfigHelper
import walkthrough.OnBoardingAction
import app.ui.OnBoardingClickListener
import app.ui.OnBoardingDelayedAction
import walkthrough.OnBoardingPageAction
import app.ui.OnBoardingPageChangeListener
import walkthrough.PageAdapterHolder
import java.util.Calendar
import kotlin.jvm.internal.Ref
import qualedor.WeldaRexActionHandler
import notification.NotificationPermissions

abstract class BaseOnBoardingActivity : AppCompatActivity() {
    var lastOpenTimeMillis = 0L
    /**
     * Both keys are the same strings BaseTutorialActivity uses in CoreSharedPreferences, so the
     * two screens share the once and daily state; a first onboarding in "once" mode also leaves
     * FirstOpen false for the tutorial.
     */
    val firstOpenKey = "FirstOpen"
    val lastOpenTimeKey = "LastOpenTime"
    /**
     * Set by the first finishOnboarding call so every later call returns at once.
     */
    var isFinished = false
    var currentPage: Int = DEFAULT_INDEX
    var isFromOnBackPress = false

    /**
     * Lazy so the abstract getPagerAdapterProvider runs on first use in onCreate or onResume, not
     * while the base class is still being constructed and subclass fields are not yet set.
     */
    val onBoardingAdapterActionHolder = lazy<Any> { getPagerAdapterProvider() }

    val onBoardingAdapterTransformerActionHolder = lazy(OnBoardingPageTransformerAction(12))

    // A permission launcher is registered only when the remote config names Tutorial or Splash
    // The callback gets whether notifications are allowed: at once below API 33 (true) or when this
    // screen does not ask (false), otherwise with the user's answer.
    val onPermissionAction: ((Boolean) -> Any?) -> Unit = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        { done -> done(true) }
    } else if (
        !listOf("Tutorial", "Splash").contains(RemoteConfigHelper.getString("notif_perm_page"))
    ) {
        { done -> done(false) }
    } else {
        val pendingResult = Ref.ObjectRef<Any?>()
        // registerForActivityResult must run before the activity is STARTED; a property
        // initializer runs during construction, which meets that rule.
        // A grant given here arms the periodic notification as a grant found at once does.
        val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) NotificationPermissions.onGranted(this)
            // The safe cast means a result with no stored callback does nothing beyond the grant
            // handling above.
            @Suppress("UNCHECKED_CAST")
            (pendingResult.element as? (Boolean) -> Any?)?.invoke(granted)
        }
        // Granted already: the periodic notification is armed and the callback hears true;
        // otherwise the callback waits in pendingResult while the permission is asked.
        val ask = WeldaRexActionHandler(this, 2, pendingResult, launcher)
        val action: ((Boolean) -> Any?) -> Unit = { done -> ask(done) }
        action
    }

    /**
     * Lazy keeps a single listener instance, so onDestroy unregisters the very object onCreate
     * registered.
     */
    val onBoardingPageChangeListenerHolder = lazy<Any> { OnBoardingPageChangeListener(this) }

    lateinit var binding: ActivityOnboardingBinding

    abstract fun getPagerAdapterProvider(): PageAdapterHolder

    abstract fun getAdManager(): NativeAdLoader

    abstract fun setupBinding()

    /**
     * Empty by default; onResume calls it with the current position and whether that is the last
     * page.
     */
    open fun onPageChanged(index: Int, isLast: Boolean, isFromOnBackPress: Boolean) {
    }

    fun getPager(): ViewPager2 {
        return binding.pager
    }

    /**
     * With canShowInter the interstitial is shown with dest as its continuation; without it the
     * paywall flag is cleared and dest runs at once.
     */
    fun finishOnboarding(canShowInter: Boolean) {
        if (isFinished) {
            return
        }
        isFinished = true
        val adManager = getAdManager()
        AnalyticsHolder.getAnalytics().a(null, "on_boarding_end")
        val dest = OnBoardingDelayedAction(this, 1)
        CoreSharedPreferences.tryInit(this)
        if (canShowInter) {
            // The ad is looked up only to attach onBeforeShow; a null or non-interstitial result
            // skips that step and show still runs.
            val ad = adManager.getAd(this, "on_boarding_inters_enabled", null, null)
            (ad as? InterstitialAd)?.onBeforeShow = OnBoardingAction(this, 0)
            adManager.show(
                this,
                "on_boarding_inters_enabled",
                "on_boarding",
                dest
            )
        } else {
            SubscriptionManager.getInstance().showPaywall = false
            dest.run()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroy() {
        binding.pager.unregisterOnPageChangeCallback(
            onBoardingPageChangeListenerHolder.value as OnBoardingPageChangeListener
        )
        super.onDestroy()
    }

    /**
     * Final so subclasses react through onPageChanged instead. With 4 pages, position 3 gives
     * isFinish true; with no pages the last index is -1 and no position matches.
     */
    final override fun onResume() {
        super.onResume()
        val position = getPager().currentItem
        val isFinish = position == (onBoardingAdapterActionHolder.value as PageAdapterHolder).pages.size - 1
        onPageChanged(position, isFinish, isFromOnBackPress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHolder.getAnalytics().a(null, "on_boarding_start")
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView,
            InsetsListener(controller, 1)
        )

        binding = ActivityOnboardingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Runs after binding is assigned and before the pager is wired, so subclasses can already
        // use binding here.
        setupBinding()

        binding.closeButton.apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener(OnBoardingClickListener(this@BaseOnBoardingActivity, 0))
        }

        // The debugger button is shown only when AdUtils.isDebuggable is true; otherwise GONE
        // removes it from the layout.
        if (AdUtils.isDebuggable(this)) {
            binding.mediationDebugger.apply {
                setOnClickListener(
                    OnBoardingClickListener(this@BaseOnBoardingActivity, 1)
                )
                setOnLongClickListener(
                    MediationDebuggerLongClickListener(1)
                )
                visibility = View.VISIBLE
            }
        } else {
            binding.mediationDebugger.visibility = View.GONE
        }

        val onPageChangeCallback = onBoardingPageChangeListenerHolder.value as OnBoardingPageChangeListener
        binding.pager.registerOnPageChangeCallback(onPageChangeCallback)
        binding.pager.setPageTransformer(onBoardingAdapterTransformerActionHolder.value as ViewPager2.PageTransformer)
        binding.pager.offscreenPageLimit = 1

        // Swiping between pages is allowed only when this remote flag is true.
        binding.pager.isUserInputEnabled = RemoteConfigHelper
            .getBoolean("on_boarding_user_input_enable")

        binding.pager.adapter = (onBoardingAdapterActionHolder.value as PageAdapterHolder).adapter

        // Tied to this lifecycle, so the callback is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, OnBoardingBackPressedCallback(this, 3))

        // The pager is already wired at this point, but the return skips the ad preload, the
        // placement prefetch and the page coroutine.
        if (isNeedToShow().not()) {
            finishOnboarding(false)
            return
        }

        val adManager = getAdManager()
        RemoteConfigHelper.getBoolean("on_boarding_inters_enabled")
        adManager.preload(
            this,
            this,
            "on_boarding_inters_enabled",
            OnBoardingDelayedAction(this, 0)
        )

        SubscriptionManager.getInstance().prefetchPlacement()

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch(
            block = OnBoardingPageAction(this, null),
        )
    }

    /**
     * "always" shows every time, "none" never shows, and any unrecognized mode shows. "once" reads
     * FirstOpen (default true) and then stores false, so only the first call returns true; a null
     * preference store gives false.
     */
    private fun isNeedToShow(): Boolean {
        val mode = RemoteConfigHelper.getString("on_boarding_launch_mode")
        return when (mode) {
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
                // Example: with no stored time the read gives 0, so the difference passes the
                // 86,400,000 ms cooldown, true is returned and now is stored. A second open three
                // hours later differs by 10,800,000 and returns false without storing, so the
                // window counts from the last time the screen was shown.
                if (currentTimeMillis - lastOpenTimeMillis!! >= cooldown) {
                    with(CoreSharedPreferences.getPref()?.edit()) {
                        this?.putLong(lastOpenTimeKey, currentTimeMillis)?.apply()
                    }
                    true
                } else {
                    false
                }
            }
            "none" -> {
                false
            }
            else -> true
        }
    }
}
