package com.helper.ads.library.core.ui;

import app.cydelin.AnimationUpdateHandler;

import weldarex.module.ProviderSupplier;

import stdlib.Pair2;
import stdlib.Lazy;

import compat.InsetsControllerImpl;

import content.ContextCompat;

import decor.DecorViewWrapper;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.l0_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.helper.ads.library.core.utils.CoreSharedPreferences;

import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerLegacy;

import app.launch.SplashBackCallback;
import app.launch.SplashInitCoroutine;

import ads.support.RateDialogLauncher;
import ads.support.RemoteConfigHelper;

import java.util.Date;
import java.util.List;

import coroutines.BuildersKt;

import common.CoroutineLauncher;

import app.analytics.AnalyticsHolder;

import collections.CollectionUtilsKt;

import time.Clock;

import state.NativeAdHolder;

public abstract class BaseSplashActivity extends AppCompatActivity {
    public final ValueAnimator progressAnimator;
    public static final int NOTIF_TYPE_DEFAULT = 0;
    public final Lazy loadingState = CoroutineLauncher.lazy(new ProviderSupplier(17));

    public abstract NativeAdHolder getSplashState();

    public static final void logSplashDuration(final BaseSplashActivity activity, final String event, final Date startTime) {
        FirebaseAnalytics analytics = AnalyticsHolder.getAnalytics();
        Long elapsed = Clock.now() - startTime.getTime();
        analytics.a(android.support.v4.media.session.b_2.b(new Pair2[]{new Pair2("time(ms)", elapsed)}), event);
    }

    public int getSplashBackgroundColor() {
        return android.R.color.white;
    }

    public View getSplashContentView() {
        return null;
    }

    public BaseSplashActivity() {
        final ValueAnimator animator = ValueAnimator.ofInt(0, 98);
        animator.addUpdateListener(new AnimationUpdateHandler(this, 9));
        animator.setDuration(5000L);
        this.progressAnimator = animator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db.SdkInitializer initializer = db.SdkInitializer.instance;
        if (initializer == null) {
            final db.SdkInitializer created = new db.SdkInitializer();
            db.SdkInitializer.instance = created;
            initializer = created;
        }
        initializer.init();
        for (String key : (List<String>) CollectionUtilsKt.toList((Iterable) RateDialogLauncher.registry.keySet())) {
            RateDialogLauncher.registry.put(key, 0);
        }
        super.getWindow().setFlags(512, 512);
        final Window window = super.getWindow();
        final DecorViewWrapper decorWrapper = new DecorViewWrapper(super.getWindow().getDecorView());
        InsetsControllerImpl insetsController;
        if (Build.VERSION.SDK_INT >= 30) {
            final InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window.getInsetsController(), decorWrapper);
            api30Controller.window = window;
            insetsController = api30Controller;
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new InsetsControllerApi26(window, decorWrapper);
        } else {
            insetsController = new InsetsControllerLegacy(window, decorWrapper);
        }
        boolean show = true;
        insetsController.hide(2);
        this.getOnBackPressedDispatcher().addCallback(this, new SplashBackCallback(show));
        AnalyticsHolder.getAnalytics().a(null, "SPLASH_PAGE_SEEN");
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
        try {
            color = Color.parseColor(RemoteConfigHelper.getString("splash_background_color"));
        } catch (Exception ex) {}
        final Window window2 = super.getWindow();
        window2.addFlags(Integer.MIN_VALUE);
        super.getWindow().setStatusBarColor(color);
        final CoreSharedPreferences coreSharedPreferences = CoreSharedPreferences.INSTANCE;
        coreSharedPreferences.tryInit(this);
        coreSharedPreferences.incrementAppOpenCount();
        coreSharedPreferences.updateFirstSessionInSplash();
        this.progressAnimator.start();
        BuildersKt.launch(l0_2.i(this), null, null, new SplashInitCoroutine(this, null), 3);
    }
}
