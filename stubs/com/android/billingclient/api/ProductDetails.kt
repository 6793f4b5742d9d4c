// Stand-in for Google Play Billing's com.android.billingclient.api.ProductDetails (not served from
// Maven Central): a product known by its id.
package com.android.billingclient.api

class ProductDetails(val productId: String)
