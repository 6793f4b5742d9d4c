package listeners

import ads.core2.AdLoader
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/** Passes a paid impression's revenue, per mille, to its loader; kind names the format. */
class RevenueListener(private val loader: AdLoader, val kind: Int) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.trackRevenue(ad.revenue * 1000)
    }
}
