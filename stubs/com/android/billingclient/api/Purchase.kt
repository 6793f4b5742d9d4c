// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase (not served from Maven
// Central): only the members the app reads.
package com.android.billingclient.api

class Purchase(val originalJson: String, val signature: String)
