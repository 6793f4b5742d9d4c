/*
 * Base splash screen that runs its whole setup in onCreate. It initializes the shared
 * SdkInitializer and resets the rate dialog registry, then hides the navigation bar and installs a
 * back callback. It logs splash and notification-launch analytics events, colors the status bar
 * and updates the stored open counters. Last, it starts a five-second progress animation and
 * launches SplashInitCoroutine on the lifecycle scope. Subclasses must supply getSplashState and
 * may override the fallback background color and the content view.
 */
package com.helper.ads.library.core.ui;

import app.cydelin.AnimationUpdateHandler;

import weldarex.module.ProviderSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.helper.ads.library.core.utils.CoreSharedPreferences;

import app.launch.SplashBackCallback;
import app.launch.SplashInitCoroutine;

import ads.support.RateDialogLauncher;
import ads.support.RemoteConfigHelper;

import java.util.Date;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.analytics.AnalyticsHolder;

import kotlin.collections.CollectionsKt;

import ads.base.NativeAdHolder;

public abstract class BaseSplashActivity extends AppCompatActivity {
    /**
     * Counts from 0 to 98 over 5000 ms, and each tick goes to AnimationUpdateHandler. onCreate
     * starts it just before the init coroutine is launched.
     */
    public final ValueAnimator progressAnimator;
    public static final int NOTIF_TYPE_DEFAULT = 0;
    public final Lazy loadingState = LazyKt.lazy(new ProviderSupplier(17));
    public final BetterLifecycle betterLifecycleInternal = new BetterLifecycle(this);

    public abstract NativeAdHolder getSplashState();

    /**
     * Logs the event with one "time(ms)" bundle entry, the milliseconds from startTime to now. For
     * example, a startTime 1200 ms ago logs 1200. The activity argument is not read.
     */
    public static final void logSplashDuration(final BaseSplashActivity activity, final String event, final Date startTime) {
        AnalyticsHolder analytics = AnalyticsHolder.getAnalytics();
        Long elapsed = System.currentTimeMillis() - startTime.getTime();
        analytics.a(BundleKt.bundleOf(new Pair[]{new Pair("time(ms)", elapsed)}), event);
    }

    /**
     * Color resource used for the status bar when remote config gives no color that
     * Color.parseColor accepts.
     */
    public int getSplashBackgroundColor() {
        return android.R.color.white;
    }

    public View getSplashContentView() {
        return null;
    }

    /**
     * The animator is built here so that the final field is set before onCreate starts it.
     */
    public BaseSplashActivity() {
        final ValueAnimator animator = ValueAnimator.ofInt(0, 98);
        animator.addUpdateListener(new AnimationUpdateHandler(this, 9));
        animator.setDuration(5000L);
        this.progressAnimator = animator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the shared SdkInitializer on first use, with no lock around the check and set.
        // init() is called on every onCreate, including recreations.
        db.SdkInitializer initializer = db.SdkInitializer.instance;
        if (initializer == null) {
            final db.SdkInitializer created = new db.SdkInitializer();
            db.SdkInitializer.instance = created;
            initializer = created;
        }
        initializer.init();
        // Iterates over a copied list of the registry's keys and sets every registered entry to 0.
        for (String key : (List<String>) CollectionsKt.toList((Iterable) RateDialogLauncher.registry.keySet())) {
            RateDialogLauncher.registry.put(key, 0);
        }
        // 512 is WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, which lets the window extend
        // past the screen insets.
        super.getWindow().setFlags(512, 512);
        final Window window = super.getWindow();
        final WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        boolean show = true;
        insetsController.hide(WindowInsetsCompat.Type.navigationBars());
        this.getOnBackPressedDispatcher().addCallback(this, new SplashBackCallback(show));
        AnalyticsHolder.getAnalytics().a(null, "SPLASH_PAGE_SEEN");
        // The "from_notif_type" extra values 0 and 1 each log their own start event. A missing
        // extra (-1) or any other value logs nothing more.
        switch (this.getIntent().getIntExtra("from_notif_type", -1)) {
            case 0: {
                AnalyticsHolder.getAnalytics().a(null, "APP_START_DEFAULT_NOTIF");
                break;
            }
            case 1: {
                AnalyticsHolder.getAnalytics().a(null, "APP_START_PERIODIC_NOTIF");
                break;
            }
        }
        int color = ContextCompat.getColor(this, this.getSplashBackgroundColor());
        // A remote "splash_background_color" string overrides the resource color. Any parse or
        // lookup failure is swallowed and keeps the resource color.
        try {
            color = Color.parseColor(RemoteConfigHelper.INSTANCE.getString("splash_background_color"));
        } catch (Exception ex) {}
        final Window window2 = super.getWindow();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs in
        // order to take effect.
        window2.addFlags(Integer.MIN_VALUE);
        super.getWindow().setStatusBarColor(color);
        final CoreSharedPreferences coreSharedPreferences = CoreSharedPreferences.INSTANCE;
        // Preferences are initialized with this activity before the open count and first-session
        // flag are updated.
        coreSharedPreferences.tryInit(this);
        coreSharedPreferences.incrementAppOpenCount();
        coreSharedPreferences.updateFirstSessionInSplash();
        this.progressAnimator.start();
        // Runs last, after the animator has started. Because it uses the lifecycle scope, the
        // coroutine is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashInitCoroutine(this, null));
    }
}
