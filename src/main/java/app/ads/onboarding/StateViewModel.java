package app.ads.onboarding;

import androidx.lifecycle.r0_2;

/** View model holding a nullable value and whether it has been loaded. */
public final class StateViewModel extends r0_2 {
    public boolean loaded;
    /**
     * Set apart from loaded; it may still be null when loaded is true.
     */
    public Boolean value;
}
