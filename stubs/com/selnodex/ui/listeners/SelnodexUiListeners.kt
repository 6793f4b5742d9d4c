// Stand-in for the Selnodex subscription SDK's paywall UI listeners (Adapty-like, not to be had):
// the default event listener does nothing.
package com.selnodex.ui.listeners

import android.content.Context
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexUI

open class SelnodexUiDefaultEventListener {
    open fun onActionPerformed(action: SelnodexUI.Action, context: Context) {}

    open fun onLoadingProductsFailure(error: SelnodexError, context: Context): Boolean = false

    open fun onPurchaseFinished(purchaseResult: SelnodexPurchaseResult, product: SelnodexPaywallProduct, context: Context) {}

    open fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {}
}

enum class SelnodexUiTimerResolver { DEFAULT }
