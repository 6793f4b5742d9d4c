/*
 * Caches paywalls, products and paywall UI per placement id, and shows the paywall over an
 * activity, while subclasses supply the provider calls through callback-style abstract methods.
 * getPaywall and getProducts turn those callbacks into suspending calls and fill the maps.
 * cachePlacement uses them to preload, and showUI uses them to load before handing everything to
 * the placement's ChildSequence. The maps persist until a clear call, so later shows reuse fetched
 * data. Purchase and user-info replies update shared preferences, notification settings and
 * AppSettings, and a completed purchase reaches the ad network before the single purchase
 * listener.
 */
package app.utils

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.helper.ads.library.core.utils.CoreSharedPreferences
import app.selvizo.ui.SelviZoExceptionHandler
import app.remover.coroutines.ChildSequence
import ads.core.AdNetworkManager
import ads.core.Dispatcher
import app.analytics.AnalyticsHolder
import notification.NotificationHelper
import billing.SubscriptionInfo
import billing.UserInfo
import com.solviren.hdphotoeditor.R
import outcome.AdaptyOutcome as PaywallResult
import outcome.Success
import settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class PaywallManager<P> {

    /**
     * Keyed by placement id, these maps are filled by getPaywall, getProducts and getSubscribeUi,
     * and each is read before any provider call is made.
     */
    private val paywallInMemoryMap = mutableMapOf<String, Any>()
    private val productInMemoryMap = mutableMapOf<String, List<Any>>()
    private val subscribeUIInMemoryMap = mutableMapOf<String, ChildSequence>()

    /**
     * Only one listener is kept: setPurchaseListener replaces it, and the default does nothing.
     */
    private var purchaseListener: (ProductDetails) -> Unit = {}

    abstract fun onAdjustAdid(adjustAdid: String?)
    abstract fun onAdjustAttributionChanged(adjustAttribution: Any)
    abstract fun init(context: Context, apiKey: String)
    abstract fun paywall(placementId: String, callback: (PaywallResult) -> Unit)
    abstract fun paywallProduct(paywall: P, callback: (PaywallResult) -> Unit)
    abstract fun provideUI(placementId: String): ChildSequence

    abstract fun userInfo(context: Context, callback: (PaywallResult) -> Unit)

    open fun setPromoCode(context: Context, code: String): Boolean = false

    /**
     * The purchase state is always written, but a user who has not purchased leaves notification
     * and settings state untouched.
     */
    fun updateUserInfo(context: Context, userInfo: UserInfo) {
        CoreSharedPreferences.setPurchaseState(context, userInfo.isPurchased)
        if(userInfo.isPurchased) {
            CoreSharedPreferences.tryInit(context)
            context.getSharedPreferences("notification_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("notification_value", false).apply()
            NotificationHelper.update(
                context,
                false,
                null
            )
            // The first lookup creates and stores the instance when there is none, so the second
            // lookup returns that same object and commit saves the flag set on it.
            val settings = AppSettings.instance ?: AppSettings().also { AppSettings.instance = it }
            settings.setFlag(8, true)
            val currentSettings = AppSettings.instance ?: AppSettings().also { AppSettings.instance = it }
            currentSettings.commit()
        }
    }


    fun cachePlacement(placementId: String, onCompleted: (Any?) -> Unit) {
        // The paywall is loaded first because the products are fetched for it. Failures go to
        // SelviZoExceptionHandler, which is given the same callback.
        CoroutineScope(Dispatchers.Default).launch(SelviZoExceptionHandler(onCompleted)) {
            val paywall = getPaywall(placementId)
            getProducts(placementId, paywall)
            onCompleted(true)
        }
    }

    fun clearInMemoryCache() {
        paywallInMemoryMap.clear()
        productInMemoryMap.clear()
        subscribeUIInMemoryMap.clear()
    }

    /**
     * Paywalls and products stay cached, so the next showUI builds a new UI through provideUI
     * without fetching data again.
     */
    fun clearUIMemoryCache() {
        subscribeUIInMemoryMap.clear()
    }

    private fun getSubscribeUi(placementId: String): ChildSequence =
        subscribeUIInMemoryMap.getOrPut(placementId) { provideUI(placementId) }

    /**
     * The provider callback must be called exactly once, because a second resume of the
     * continuation throws. The reply's value is cached as it is, without checking whether the
     * reply is a Success.
     */
    suspend fun getPaywall(placementId: String): Any {
        paywallInMemoryMap[placementId]?.let {
            return it
        }

        val paywallResult = suspendCancellableCoroutine<PaywallResult> { continuation ->
            paywall(placementId) {
                continuation.resume(it)
            }
        }

        paywallInMemoryMap[placementId] = paywallResult.value
        return paywallResult.value
    }


    @Suppress("UNCHECKED_CAST")
    suspend fun getProducts(placementId:String,paywall: Any?):List<Any>{
        // Cache hits are keyed only by placement id, so the paywall argument is ignored once
        // products for that placement are stored.
        productInMemoryMap[placementId]?.let {
            return it
        }

        val paywallResult = suspendCancellableCoroutine<PaywallResult> { continuation ->
            paywallProduct(paywall as P) {
                continuation.resume(it)
            }
        }

        // A reply whose value is not a List throws ClassCastException here, before anything is
        // cached.
        val products = paywallResult.value as List<Any>
        productInMemoryMap[placementId] = products
        return products
    }

    fun getUserInfo(context: Context, callback: (PaywallResult) -> Unit) {
        userInfo(context) { result ->
            // Only a successful reply carries user info to store; every reply is passed on.
            if (result is Success) updateUserInfo(context, result.value as UserInfo)
            callback(result)
        }
    }

    fun onPurchaseSuccess(
        context: Context,
        details: ProductDetails,
        purchaseData: SubscriptionInfo,
        purchaseType: String?
    ) {
        // The Dispatcher singleton is created on first use, and it is initialized only while it
        // has no ad network manager, so the subscription report below has a target.
        val dispatcher = Dispatcher.instance
            ?: Dispatcher(0, false).also { Dispatcher.instance = it }
        if (dispatcher.adNetworkManager as AdNetworkManager? == null) {
            Dispatcher.initialize(dispatcher)
        }

        val acNetwork = dispatcher.adNetworkManager as AdNetworkManager?
        acNetwork!!.onSubscription(purchaseData, purchaseType ?: "")
        // The ad network hears of the subscription before the listener runs, and a null
        // purchaseType is sent as an empty string.
        purchaseListener.invoke(details)
    }

    fun setPurchaseListener(listener: (ProductDetails) -> Unit) {
        purchaseListener = listener
    }

     fun showUI(activity: ComponentActivity, placementId: String, tag:String?,onDismiss:(()->Any?)?) {

        AnalyticsHolder.getAnalytics().sendEvent(null, "SELNODEX_SHOW_REQUEST")

        // With force set to false, the paywall style fills only the attributes the activity theme
        // does not already define.
        activity.theme.applyStyle(R.style.PaywallTheme, false)
        // If the decor view is not a FrameLayout, no container or subscription view is created,
        // and the UI is given a null view.
        val decorView = activity.window.decorView as? FrameLayout
        val containerView = decorView?.let {
            activity.layoutInflater
                .inflate(R.layout.layout_subscription_container, decorView, false) as FrameLayout
        }

        val subscriptionView = containerView?.let {
            val theme = TypedValue()
            // The layoutSubscribe theme attribute picks the layout resource, so the style applied
            // above decides which paywall layout is inflated.
            activity.theme.resolveAttribute(R.attr.layoutSubscribe, theme, true)
            LayoutInflater.from(it.context).inflate(theme.resourceId, containerView, false)
        }

        containerView?.apply {
            addView(subscriptionView, 0)
            (activity.window.decorView as? FrameLayout)?.addView(this)
        }


        // Exceptions from loading or showing are dropped, but the job still completes, so the
        // cleanup below runs.
        val errorHandler = CoroutineExceptionHandler { _, _ -> }

        var job: Job? = null
        // This is set only after show returns. From then on any back press closes the paywall, and
        // onDismiss is called on completion.
        var needRestart = false
        var toastShown = false

        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The first press is only noted; a later one closes the paywall
                if (toastShown || needRestart) {
                    job?.cancel()
                } else {
                    toastShown = true
                }
            }
        }
        // The UI is given this so it can end the job the same way a back press does.
        val closePaywall: () -> Unit = { job?.cancel() }

        // lifecycleScope cancels this job when the activity is destroyed, which also triggers the
        // cleanup.
        job = activity.lifecycleScope.launch(errorHandler) {
            activity.onBackPressedDispatcher.addCallback(activity, backPressCallback)
            val paywall = getPaywall(placementId)
            val products = getProducts(placementId, paywall)
            getSubscribeUi(placementId).show(activity, subscriptionView, tag, paywall, products, closePaywall)
            needRestart = true
        }

        // This runs on completion, cancellation or failure. For example, pressing back twice while
        // products load first sets toastShown and then cancels the job. The container and callback
        // are removed, but onDismiss is skipped because needRestart is still false.
        job.invokeOnCompletion {
            containerView?.let { (activity.window.decorView as? FrameLayout)?.removeView(it) }
            backPressCallback.remove()
            if (needRestart) onDismiss?.invoke()
        }


    }


}
