package app.analytics.facebook;

import Ue.z_2;

import android.content.Context;
import android.os.Bundle;

import cd.e_2;

import com.facebook.appevents.l_2;
import com.facebook.i_2;

import hd.k;

/** Logs events whose name contains "gps", only in a small random sample of instances. */
public final class GpsEventLogger {
    /**
     * Decided once when the class loads, so every instance in the process shares the same outcome.
     */
    public static final boolean sampleEnabled;
    public final z_2 logger;

    static {
        // Enabled for roughly one in ten thousand.
        sampleEnabled = e_2.b.f().nextDouble() <= 1.0E-4d;
    }

    public GpsEventLogger(Context context) {
        this.logger = new z_2(context);
    }

    public final void logEvent(Bundle parameters, String eventName) {
        if (sampleEnabled && k.m0(eventName, "gps", false)) {
            z_2 facebookLogger = logger;

            i_2 instance = i_2.a;
            // Events that fail this check are dropped, not deferred.
            if (com.facebook.z_2.c()) {
                ((l_2) facebookLogger.b).g(parameters, eventName);
            }
        }
    }
}
