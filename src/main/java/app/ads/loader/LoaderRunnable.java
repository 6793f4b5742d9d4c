/*
 * Holds an ad request and the ad kind so the load can run later as a Runnable. run() passes the
 * stored request to the static b method of exactly one loader, then returns without a result.
 */
package app.ads.loader;

import com.ironsource.dn;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

/** Hands the request to the banner (0), interstitial (1) or rewarded (other) loader. */
public final class LoaderRunnable implements Runnable {
    public final int kind;
    public final dn request;

    public LoaderRunnable(dn request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final void run() {
        // The kind is fixed at construction, so every run of the same instance reaches the same
        // loader.
        switch (kind) {
            case 0:
                BannerAdLoader.b(request);
                return;
            case 1:
                InterstitialAdLoader.b(request);
                return;
            default:
                RewardedAdLoader.b(request);
        }
    }
}
