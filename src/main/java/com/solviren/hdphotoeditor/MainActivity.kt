/*
 * Runs the home screen: a side drawer that shrinks and shifts the main content as it opens, a set
 * of tool buttons and drawer rows that each pass a numeric action code to shared click listeners,
 * and ad and paywall start-up work. onCreate registers the activity in MainActivityHolder,
 * preloads native and rewarded ads and may show the paywall. It then wires back handling, the
 * drawer listener and every button. toggleDrawer, closeDrawer and the back callback all act on the
 * drawer at drawerGravity. Each onResume checks for deeplink data and, when it is present, stacks
 * the two photo-animate screens on top.
 */
package com.solviren.hdphotoeditor

import adhelper.MainActivityHolder
import app.databinding.ActivityMainBinding
import ads.core2.AdSize
import adhelper.AdsApplication
import ads.support.RemoteConfigHelper
import adsupport.InterstitialAdCallback
import app.ads.NativeAdLoader
import app.analytics.AnalyticsHolder
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import app.main.BackPressHandler
import app.main.MainActivityBindingInflater
import app.main.MainLazyProvider
import app.main.MainMenuClickListener
import app.tasks.DispatchRunnable
import bannerlayouts.NativeBannerLayout
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import dagger.hilt.android.AndroidEntryPoint
import ads.applovin.HairColorLauncher
import app.module.launch.Feature
import app.module.launch.HomeTutorialViewModel
import app.makeup.ClickDispatcher
import nativelayouts.LargeNativeLayout
import app.utils.SubscriptionManager
import kotlin.math.roundToInt

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>(MainActivityBindingInflater()), InterstitialAdCallback {

    /**
     * Scoped to this activity through viewModels(). It is created on first read, which onCreate
     * forces when subscriptions are enabled.
     */
    val viewModel: HomeTutorialViewModel by viewModels()

    /**
     * Passed to both photo-animate screens in onResume, under ConfigKeys.EXTRA_KEY for one and
     * under "configKeys" for the other.
     */
    val configKeys = ConfigKeys(
        "module_native_enable",
        "module_native_enable",
        "module_inters_enable",
        "module_rewarded_enable",
        this
    )

    init {
        // Created but not stored.
        ConfigKeys(
            "app_lovin_native_banner_large_enable",
            "app_lovin_native_banner_large_enable",
            "app_lovin_interstitial_enable",
            "module_rewarded_enable",
            this
        )
    }

    /**
     * Theme wrapper for the drawer rows built in setupViews. It is lazy so it is only created once
     * the activity exists.
     */
    private val themedContext by lazy { ContextThemeWrapper(this, R.style.ButtonText) }
    /**
     * The side shared by toggleDrawer, closeDrawer and the back callback. It must match the
     * drawer's layout gravity, since DrawerLayout finds the drawer to open or close by this
     * gravity.
     */
    val drawerGravity: Int = Gravity.START

    /**
     * One third of the screen width in pixels, so a 1080 px wide screen gives 360. It is read
     * lazily because resources are not available before the activity is attached.
     */
    private val maxSlideOffset by lazy {
        (resources.displayMetrics.widthPixels / 3f).roundToInt()
    }

    /**
     * Forwards every slide step to applyDrawerSlide. It is attached to the drawer in onCreate.
     */
    private val drawerListener by lazy {
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                applyDrawerSlide(
                    slideOffset = slideOffset
                )
            }
        }
    }

    /**
     * Moves and shrinks contentLayout as slideOffset goes from 0 (closed) to 1 (open). With
     * drawerPanel 800 px wide and maxSlideOffset 360, offset 0.5 gives translationX 800*0.5 -
     * 360*0.5 = 220 and scale 1 - 0.5/3 ≈ 0.83. Fully open gives 440 and ≈ 0.67, and offset 0
     * restores 0 and 1.
     */
    fun applyDrawerSlide(slideOffset: Float) {
        binding.apply {
            val propertySize = drawerPanel.width

            val scale = (1 - slideOffset / 3)
            val translationX = propertySize * slideOffset - maxSlideOffset * slideOffset

            contentLayout.translationX = translationX
            contentLayout.scaleX = scale
            contentLayout.scaleY = scale
        }
    }

    /**
     * Fills menuContainer with one text row per Feature entry, in declaration order, followed by
     * two fixed rows. Each row gets its title, text style, left icon and its own click handler.
     */
    override fun setupViews() {
        binding.drawerBody.apply {
            Feature.entries.map {
                AppCompatTextView(
                    themedContext,
                    null
                ).apply {
                    setText(it.titleRes)
                    setTextAppearance(2132083002)
                    setCompoundDrawablesWithIntrinsicBounds(
                        /* left = */ it.iconRes,
                        /* top = */ 0,
                        /* right = */ 0,
                        /* bottom = */ 0
                    )
                    // Each feature row gets a ClickDispatcher that carries its own Feature entry,
                    // so one dispatcher type serves every row.
                    setOnClickListener(ClickDispatcher(5, this@MainActivity, it))
                }
            }.forEach(menuContainer::addView)

            // The two fixed rows are added after the Feature rows, so they always sit at the
            // bottom of the list.
            AppCompatTextView(themedContext, null).apply {
                setText(2132018166)
                setTextAppearance(2132083002)
                setCompoundDrawablesWithIntrinsicBounds(
                    /* left = */ 2131231593,
                    /* top = */ 0,
                    /* right = */ 0,
                    /* bottom = */ 0
                )
                // Action 12 here and action 11 below go through the same MainMenuClickListener
                // that the home buttons use in onCreate.
                setOnClickListener(MainMenuClickListener(this@MainActivity, 12))
            }.let(menuContainer::addView)

            AppCompatTextView(themedContext, null).apply {
                setText(2132018142)
                setTextAppearance(2132083002)
                setCompoundDrawablesWithIntrinsicBounds(
                    /* left = */ 2131231592,
                    /* top = */ 0,
                    /* right = */ 0,
                    /* bottom = */ 0
                )
                setOnClickListener(MainMenuClickListener(this@MainActivity, 11))
            }.let(menuContainer::addView)
        }
    }

    /**
     * Opens the drawer when it is closed and closes it otherwise. The back callback uses it to
     * close an open drawer.
     */
    fun toggleDrawer() {
        binding.drawerLayout.apply {
            when {
                isDrawerOpen(drawerGravity).not() -> {
                    openDrawer(drawerGravity)
                }

                else -> closeDrawer(drawerGravity)
            }
        }
    }

    /**
     * Closes the drawer without checking its state, for callers that only need it shut.
     */
    fun closeDrawer() = binding.drawerLayout.closeDrawer(drawerGravity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishes this activity in MainActivityHolder before the ad loads and listeners below
        // are set up.
        MainActivityHolder.instance = this

        // Local helper for the rewarded loader. The companion's getRewardedAdHelper builds a
        // loader with the same id.
        fun createRewardedAd() = NativeAdLoader("app_lovin_rewarded_id")

        // The large native ad is requested only when the application is the ad helper's host.
        // The banner and rewarded loads below run regardless.
        if (application is AdsApplication) {
            NativeAdLoader("app_lovin_native_large_id")
                .loadNative(this, null, LargeNativeLayout(), "app_lovin_native_large_enable", null)
        }

        // This banner is gated by the "module_native_enable" key, which is also the native key in
        // configKeys.
        NativeAdLoader("app_lovin_native_banner_larger_id")
            .loadNative(
                this,
                null,
                NativeBannerLayout(AdSize.NATIVE_BANNER_LARGE),
                "module_native_enable",
                null
            )

        // This activity is passed both as the context and as the InterstitialAdCallback. The
        // trailing lambda is empty, so nothing more runs on the result.
        createRewardedAd()
            .loadRewarded(this, this, "app_lovin_rewarded_enable") {}

        // The paywall opens only when "subscribe_enable" and "show_paywall_after_tutor_inters" are
        // both true and no purchase is active. Its trailing callback invokes
        // MainLazyProvider(this, 0).
        if (RemoteConfigHelper.getBoolean("subscribe_enable")) {
            // Reading the view model creates it if it does not exist yet.
            viewModel
            if (RemoteConfigHelper.getBoolean("show_paywall_after_tutor_inters") &&
                !CoreSharedPreferences.purchaseIsActive
            ) {
                viewModel
                SubscriptionManager.getInstance().showPaywall(this, "main", false) { MainLazyProvider(this, 0)() }
            }
        }

        // The VIP button shows only while subscriptions are enabled and no purchase is active. For
        // example, an active purchase hides it even when subscribe_enable is true.
        binding.vip.isVisible = when {
            RemoteConfigHelper.getBoolean("subscribe_enable").not() -> false
            else -> CoreSharedPreferences.purchaseIsActive.not()
        }

        AnalyticsHolder.getInstance().logEvent(null, "home_page_seen")

        // While the drawer is open, back closes it. With the drawer closed, the press that reaches
        // this callback runs the rate step (DispatchRunnable kind 7: the rate dialog on its
        // frequency), then the exit dialog (BackPressHandler), whose Exit answer finishes home.
        onBackPressedDispatcher.addCallback {
            if (binding.drawerLayout.isDrawerOpen(drawerGravity)) {
                toggleDrawer()
            } else {
                DispatchRunnable(7, this@MainActivity, Runnable { BackPressHandler(this@MainActivity, 0)(null) }).run()
            }
        }

        binding.apply {
            // Without this listener, opening the drawer would not move or scale contentLayout.
            drawerLayout.addDrawerListener(drawerListener)
            // Each home button sends its own MainMenuClickListener action code. Together with the
            // two fixed drawer rows, these buttons cover codes 0 to 17 with none repeated.
            toolbar.menuButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 4))
            firstToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 5))
            secondToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 6))
            thirdToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 7))
            fourthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 8))
            fifthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 9))
            sixthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 10))
            seventhToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 13))
            eighthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 14))
            ninthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 15))
            tenthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 16))
            eleventhToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 17))
            twelfthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 0))
            thirteenthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 1))
            fourteenthToolButton.setOnClickListener(MainMenuClickListener(this@MainActivity, 2))
            vip.setOnClickListener(MainMenuClickListener(this@MainActivity, 3))
        }
    }

    /**
     * Runs on every resume. When readDeeplinkData returns null, nothing is launched.
     */
    override fun onResume() {
        super.onResume()

        HairColorLauncher.readDeeplinkData(this)?.let { deeplinkData ->
            val apiBackendRemoteKeys = ApiBackendRemoteKeys(
                "photo_animate_multi_request_count",
                "photo_animate_is_daily_request_enabled",
                "photo_animate_daily_request_count"
            )

            val weldaRexMainActivityIntent = Intent(this, WeldaRexMainActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                    putExtra("remoteKeys", apiBackendRemoteKeys)
                }

            val weldaRexOperationActivityIntent =
                Intent(this, WeldaRexOperationActivity::class.java)
                    .apply {
                        putExtra("configKeys", configKeys)
                        // Only the operation screen receives the deeplink data and the "QUEUE"
                        // operation. WeldaRexMainActivity gets neither.
                        putExtra("KEY_API_BACKEND_DEEPLINK_DATA", deeplinkData)
                        putExtra("EXTRA_KEY_OPERATION", "QUEUE")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

            // startActivities stacks the intents in array order. The operation screen ends up on
            // top, and back from it returns to WeldaRexMainActivity.
            startActivities(
                arrayOf(
                    weldaRexMainActivityIntent,
                    weldaRexOperationActivityIntent
                )
            )
        }
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /** The rewarded loader onCreate preloads (createRewardedAd), for App's rewarded path. */
        fun getRewardedAdHelper() = NativeAdLoader("app_lovin_rewarded_id")
    }
}
