/*
 * Deferred action that, when invoked, asks AdUtils to show an interstitial from the queue list
 * fragment under the "PHOTO_ANIMATE_TAG_INTERSTITIAL" tag. It passes a FunctionRunnable of mode 0
 * that wraps the fragment's statusProvider, then returns Unit.
 */
package qualedor;

import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment;
import com.helper.ads.library.core.utils.ConfigKeys;

import kotlin.Unit;
import ads.support.AdUtils;
import kotlin.jvm.functions.Function0;

public final class QueueListInterstitialAction implements Function0 {
    public final WeldaRexQueueListFragment fragment;

    public QueueListInterstitialAction(WeldaRexQueueListFragment weldaRexQueueListFragment) {
        super();
        this.fragment = weldaRexQueueListFragment;
    }

    @Override
    public final Object invoke() {
        WeldaRexQueueListFragment fragment = this.fragment;
        ConfigKeys configKeys = fragment.configKeys;
        // A missing configKeys gives a null enable key; the call still goes ahead.
        String interstitialEnableKey = configKeys != null ? configKeys.getInterstitialEnableKey() : null;
        AdUtils.showInterstitialFromFragment(fragment, interstitialEnableKey,
                "PHOTO_ANIMATE_TAG_INTERSTITIAL",
                new FunctionRunnable(0, (Function0) fragment.statusProvider));
        return Unit.INSTANCE;
    }
}
