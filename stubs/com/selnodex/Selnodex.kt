// Stand-in for the Selnodex subscription SDK (Adapty-like billing SDK, not to be had): its entry
// object. There is no store here: the profile has no active access level and every purchase is
// cancelled, unless a test's own call sets a purchase (setTestPurchase).
package com.selnodex

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.ErrorCallback
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.TimeInterval
import java.math.BigDecimal

object Selnodex {
    private var testPurchase: Purchase? = null

    /** Test hook: with a purchase set, the profile holds an active "premium" level and purchases succeed. */
    @VisibleForTesting
    @JvmStatic
    fun setTestPurchase(purchase: Purchase?) {
        testPurchase = purchase
    }

    fun activate(context: Context, config: SelnodexConfig) {}

    fun setLogLevel(level: SelnodexLogLevel) {}

    fun updateAttribution(attribution: Any, source: String, callback: ErrorCallback) = callback.onResult(null)

    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) = callback.onResult(null)

    fun getPaywall(placementId: String, locale: String, loadTimeout: TimeInterval, callback: ResultCallback<SelnodexPaywall>) =
        callback.onResult(SelnodexResult.Success(SelnodexPaywall(placementId, locale)))

    fun getPaywallProducts(paywall: SelnodexPaywall, callback: ResultCallback<List<SelnodexPaywallProduct>>) =
        callback.onResult(SelnodexResult.Success(listOf(
            SelnodexPaywallProduct(ProductDetails("premium"), SelnodexPaywallProduct.Price(BigDecimal("4.99"), "USD")))))

    fun getProfile(callback: ResultCallback<SelnodexProfile>) = callback.onResult(SelnodexResult.Success(profile()))

    fun makePurchase(activity: Activity, product: SelnodexPaywallProduct, callback: ResultCallback<SelnodexPurchaseResult>) {
        val purchase = testPurchase
        val result = if (purchase == null) SelnodexPurchaseResult.UserCanceled else SelnodexPurchaseResult.Success(profile(), purchase)
        callback.onResult(SelnodexResult.Success(result))
    }

    fun restorePurchases(callback: ResultCallback<SelnodexProfile>) = callback.onResult(SelnodexResult.Success(profile()))

    private fun profile() = SelnodexProfile(null,
        if (testPurchase == null) emptyMap() else mapOf("premium" to SelnodexProfile.AccessLevel(true)))
}
