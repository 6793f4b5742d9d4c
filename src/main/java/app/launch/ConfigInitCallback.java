/*
 * Function1 callback that ends one suspended splash-screen init step. Each call logs how long has
 * passed since startTime under a step-specific label, logs an analytics event, then resumes the
 * stored continuation. The same class serves both steps, and the step field picks the branch. The
 * caller must pass a Boolean as the argument.
 */
package app.launch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import app.analytics.AnalyticsHolder;

import com.helper.ads.library.core.ui.BaseSplashActivity;

import java.util.Date;

public final class ConfigInitCallback implements Function1<Object, Unit> {
    public final BaseSplashActivity activity;
    public final Continuation<? super Boolean> continuation;
    public final Date startTime;
    // 0 = consent init, otherwise remote config init
    public final int step;

    public ConfigInitCallback(
            BaseSplashActivity baseSplashActivity,
            Date date,
            Continuation<? super Boolean> continuation,
            int step) {
        this.step = step;
        this.activity = baseSplashActivity;
        this.startTime = date;
        this.continuation = continuation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int success = 0;
        // Each branch resumes the continuation once per invoke, after both log calls.
        switch (this.step) {
            case 0:
                // The consent result is passed through as given; a null argument resumes with
                // null, and a non-Boolean throws ClassCastException.
                Boolean it = (Boolean) obj;
                BaseSplashActivity.logSplashDuration(this.activity, "CONSENT_INIT", this.startTime);
                AnalyticsHolder.getAnalytics().logEvent(null, "CONSENT_INIT_SUCCESS");
                this.continuation.resumeWith(it);
                return unit;
            default:
                // Unboxing makes a null argument throw NullPointerException here, before anything
                // is logged.
                if (((Boolean) obj).booleanValue()) {
                    success = 1;
                }
                BaseSplashActivity.logSplashDuration(this.activity, "REMOTE_CONFIG_INIT", this.startTime);
                AnalyticsHolder.getAnalytics()
                        .logEvent(null, success != 0 ? "REMOTE_CONFIG_SUCCESS" : "REMOTE_CONFIG_FAIL");
                // Success only changes the event name, REMOTE_CONFIG_SUCCESS or
                // REMOTE_CONFIG_FAIL; the waiting coroutine receives TRUE either way.
                this.continuation.resumeWith(Boolean.TRUE);
                return unit;
        }
    }
}
