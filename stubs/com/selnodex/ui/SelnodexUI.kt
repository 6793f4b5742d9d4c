// Stand-in for the Selnodex subscription SDK's paywall UI (Adapty-like, not to be had): the paywall
// view is a plain list of buttons: close, one purchase button per product, restore.
package com.selnodex.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.selnodex.ui.listeners.SelnodexUiTimerResolver
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.TimeInterval

object SelnodexUI {
    class LocalizedViewConfiguration(val paywall: SelnodexPaywall)

    sealed class Action {
        object Close : Action()
    }

    fun getViewConfiguration(paywall: SelnodexPaywall, loadTimeout: TimeInterval, callback: ResultCallback<LocalizedViewConfiguration>) =
        callback.onResult(SelnodexResult.Success(LocalizedViewConfiguration(paywall)))

    fun getPaywallView(
        activity: Activity,
        viewConfiguration: LocalizedViewConfiguration,
        products: List<SelnodexPaywallProduct>?,
        eventListener: SelnodexUiDefaultEventListener,
        insets: SelnodexPaywallInsets = SelnodexPaywallInsets.vertical(0, 0),
        timerResolver: SelnodexUiTimerResolver = SelnodexUiTimerResolver.DEFAULT,
    ): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        setPadding(0, insets.top, 0, insets.bottom)
        fun button(text: String, onClick: () -> Unit) =
            addView(Button(activity).apply { this.text = text; setOnClickListener { onClick() } })
        button("Close") { eventListener.onActionPerformed(Action.Close, activity) }
        products.orEmpty().forEach { product ->
            button("Subscribe ${product.price.amount} ${product.price.currencyCode}") {
                Selnodex.makePurchase(activity, product) { result ->
                    eventListener.onPurchaseFinished((result as SelnodexResult.Success).value, product, activity)
                }
            }
        }
        button("Restore") {
            Selnodex.restorePurchases { result -> eventListener.onRestoreSuccess((result as SelnodexResult.Success).value, activity) }
        }
    }
}

class SelnodexPaywallInsets private constructor(val top: Int, val bottom: Int) {
    companion object {
        fun vertical(top: Int, bottom: Int) = SelnodexPaywallInsets(top, bottom)
    }
}
