/*
 * ShowAdListener extends this class and overrides only the show-side callbacks, so onAdLoaded and
 * onAdLoadFailed stay empty for it.
 */
package adlistener

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/** A MAX listener whose callbacks do nothing until overridden. */
abstract class BaseAdListener : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
