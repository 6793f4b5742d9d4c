/*
 * Back-press handler for the splash screen; while enabled it receives the press, and it only logs
 * SPLASH_BACK_PRESSED, with no finish or navigation.
 */
package app.launch;

import app.analytics.AnalyticsHolder;

import androidx.activity.OnBackPressedCallback;

public final class SplashBackCallback extends OnBackPressedCallback {
    public SplashBackCallback(boolean enabled) {
        super(enabled);
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        AnalyticsHolder.getAnalytics().logEvent(null, "SPLASH_BACK_PRESSED");
    }
}
