package app.ads.onboarding;

import androidx.lifecycle.ViewModel;

/** View model holding a nullable value and whether it has been loaded. */
public final class StateViewModel extends ViewModel {
    public boolean isConsentRequestFlagsLoaded;
    /**
     * Set apart from loaded; it may still be null when loaded is true.
     */
    public Boolean mainActivityDemoOrPremium;
}
