/*
 * Bridges paywall UI callbacks to a suspended presentation. Closing the paywall, failing to load
 * products or finishing a restore resumes the waiting coroutine. Purchases and restores also push
 * premium status to the subscription manager. A successful purchase that carries a store Purchase
 * is reported with its JSON, signature, price and currency.
 */
package paywall

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import billing.PurchaseInfo
import billing.UserInfo
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.android.billingclient.api.Purchase
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.CancellableContinuation

class PaywallEventListener(
    private val continuation: CancellableContinuation<Unit>,
    val paywallPresenter: PaywallPresenter,
    val activity: ComponentActivity,
    private val paywallId: String,
) : SelnodexUiDefaultEventListener() {

    /**
     * Only a close action resumes the wait, and only if the continuation is not already completed;
     * every other action gets the default handling.
     */
    override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
        if (action is SelnodexUI.Action.Close) {
            if (!continuation.isCompleted)
                continuation.resumeWith(Result.success(Unit))
        } else
            super.onActionPerformed(action, context)
    }


    /**
     * A failed product load ends the presentation as a normal completion, so the suspended caller
     * sees no error.
     */
    override fun onLoadingProductsFailure(error: SelnodexError, context: Context): Boolean {
        continuation.resumeWith(Result.success(Unit))

        return false
    }

    /**
     * Does not resume the continuation itself; the wait still needs a close or restore to end.
     */
    override fun onPurchaseFinished(
        purchaseResult: SelnodexPurchaseResult,
        product: SelnodexPaywallProduct,
        context: Context,
    ) {
        // check, if success purchase
        if (purchaseResult is SelnodexPurchaseResult.Success) {

            // check, if 'premium' access level
            val hasActivePremiumAccess =
                purchaseResult.profile.accessLevels["premium"]?.isActive ?: false

            // A missing premium level counts as inactive, and user info is updated for every
            // successful purchase, even one without a store Purchase.
            paywallPresenter.paywallManager.updateUserInfo(
                activity,
                UserInfo(hasActivePremiumAccess, purchaseResult.profile.customerUserId)
            )

            val purchase: Purchase? = purchaseResult.purchase

            // Without a store Purchase, nothing is sent to onPurchaseSuccess.
            if (purchase != null) {
                val purchaseJson = purchase.originalJson
                val signature = purchase.signature

                val price = product.price.amount.toDouble()
                val currencyCode = product.price.currencyCode

                val purchaseInfo = PurchaseInfo(
                    purchaseJson,
                    signature,
                    price,
                    currencyCode
                )
                paywallPresenter.paywallManager.onPurchaseSuccess(
                    context,
                    product.productDetails,
                    purchaseInfo,
                    paywallId
                )
            }
        }

        super.onPurchaseFinished(purchaseResult, product, context)
    }


    override fun onRestoreSuccess(
        profile: SelnodexProfile,
        context: Context,
    ) {
        // As for purchases, a missing premium level counts as inactive.
        val hasActivePremiumAccess = profile.accessLevels["premium"]?.isActive ?: false

        val message = if (hasActivePremiumAccess) {
            R.string.adult_content_restored_msg
        } else {
            R.string.adult_content_not_restore_msg
        }

        Toast.makeText(
            activity,
            message,
            Toast.LENGTH_LONG
        ).show()

        paywallPresenter.paywallManager.updateUserInfo(
            activity,
            UserInfo(
                hasActivePremiumAccess,
                profile.customerUserId
            )
        )
        super.onRestoreSuccess(profile, context)

        // Resumes only after the toast, the user info update and the default handling have run.
        if (!continuation.isCompleted)
            continuation.resumeWith(Result.success(Unit))
    }
}
