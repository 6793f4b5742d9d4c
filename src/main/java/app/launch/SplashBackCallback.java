package app.launch;

import app.analytics.AnalyticsHolder;

import activity.BackCallback;

public final class SplashBackCallback extends BackCallback {
    public SplashBackCallback(boolean enabled) {
        super(enabled);
    }

    @Override // activity.BackCallback
    public final void onBackPressed() {
        AnalyticsHolder.getAnalytics().logEvent(null, "SPLASH_BACK_PRESSED");
    }
}
