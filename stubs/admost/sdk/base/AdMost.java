// Stand-in for the AdMost ad SDK (admost.sdk, not on Maven Central): no privacy consent is
// required, so a consent listener hears "None" at once.
package admost.sdk.base;

import android.app.Activity;

public final class AdMost {
    private static final AdMost INSTANCE = new AdMost();

    public interface PrivacyConsentListener {
        void isPrivacyConsentRequired(String consentType);
    }

    public static AdMost getInstance() {
        return INSTANCE;
    }

    public void setPrivacyConsentListener(Activity activity, PrivacyConsentListener listener) {
        listener.isPrivacyConsentRequired("None");
    }
}
