// Stand-in for the Selnodex subscription SDK (Adapty-like billing SDK, not to be had): its config,
// paywall, product, profile and purchase-result models.
package com.selnodex.models

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.math.BigDecimal

class SelnodexConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build() = SelnodexConfig(apiKey)
    }
}

class SelnodexPaywall(val placementId: String, val locale: String)

class SelnodexPaywallProduct(val productDetails: ProductDetails, val price: Price) {
    class Price(val amount: BigDecimal, val currencyCode: String)
}

class SelnodexProfile(val customerUserId: String?, val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(val isActive: Boolean)
}

sealed class SelnodexPurchaseResult {
    class Success(val profile: SelnodexProfile, val purchase: Purchase?) : SelnodexPurchaseResult()
    object UserCanceled : SelnodexPurchaseResult()
}
