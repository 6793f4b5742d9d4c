/*
 * Runs the aging flow's host screen. onCreate applies a theme style taken from the styled
 * attributes, inflates the root layout and checks for two required children before it builds
 * ItemHomeBinding and sets the content view. It then checks connectivity, calls the application's
 * showPaywallDialog when offline, starts a coroutine through AdUtils, hands the lazily created
 * ConfigKeys to the view model and, for an AdApplication, loads a rewarded ad. The public bitmap
 * and finalImageUri fields are shared state that the compare and final fragments read from this
 * activity.
 */
package com.lib.module.transformationaging

import ads.support.AdApplication
import ads.support.AdUtils
import ads.support.DispatchFunction
import app.ads.NativeAdLoader
import android.app.Application
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import app.camera3.LazyInitializer
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.App
import com.helper.ads.library.core.utils.ConfigKeys
import databinding.ItemHomeBinding
import app.editor.events.EventCallback
import styles.ThemeStyleable
import viewmodel.AgingViewModel

class AgingMainActivity : AppCompatActivity() {
    /**
     * Stays null until onCreate finds both required children.
     */
    var binding: ItemHomeBinding? = null
    val viewModel: AgingViewModel by viewModels()
    /**
     * AgingCompareFragment reads this as the first of its two images and passes it to Glide as is,
     * so it may be null.
     */
    var bitmap: Bitmap? = null
    /**
     * The compare and final fragments parse this string with Uri.parse, and both treat null as "no
     * result yet".
     */
    var finalImageUri: String? = null

    /**
     * Creation is deferred until configKeys is first read, which happens in onCreate after
     * setContentView. A null result is allowed and becomes a null rewarded enable key below.
     */
    val configKeysLazy: Lazy<ConfigKeys?> = lazy { LazyInitializer(this, 4)() as ConfigKeys? }
    val configKeys: ConfigKeys? get() = configKeysLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val styledAttributes: TypedArray =
            obtainStyledAttributes(null, ThemeStyleable.attrs)
        // Index 0 is the only attribute requested. The constant is the fallback style used when
        // the theme does not define it.
        val color: Int =
            styledAttributes.getResourceId(0, 2132083999)
        // force = true lets the style's values replace attributes the theme already sets.
        getTheme().applyStyle(
            color,
            true
        )
        // The TypedArray has to be recycled after the resource id is read, because it cannot be
        // used after recycle.
        styledAttributes.recycle()
        val inflate: View = layoutInflater.inflate(
            2131558428,
            null as ViewGroup?, false
        )
        // Each required child is looked up first, and a missing one throws with its resource name
        // instead of failing later on a null view.
        val adFrameLayout: LinearLayout? =
            ViewBindings.findChildViewById<LinearLayout>(inflate, 2131361956)
        if (adFrameLayout != null) {
            // The fragment container is only checked for presence and is not stored in the
            // binding.
            if ((ViewBindings.findChildViewById<FragmentContainerView>(inflate, 2131363085)) != null) {
                binding = ItemHomeBinding(
                    inflate as RelativeLayout,
                    2,
                    adFrameLayout
                )
                setContentView(inflate)
                val systemService: Any? = getSystemService("connectivity")
                val connectivityManager: ConnectivityManager =
                    systemService as ConnectivityManager
                val isNetworkAvailable: Boolean
                // API 29 and above reads the active network's capabilities, and a null capability
                // object counts as offline. Older versions use NetworkInfo.isConnected.
                if (Build.VERSION.SDK_INT >= 29) {
                    val networkCapabilities: NetworkCapabilities? =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    isNetworkAvailable =
                        networkCapabilities != null && networkCapabilities.hasCapability(12)
                } else {
                    val activeNetworkInfo: NetworkInfo? =
                        connectivityManager.activeNetworkInfo
                    isNetworkAvailable =
                        activeNetworkInfo != null && activeNetworkInfo.isConnected
                }
                // Being offline does not stop setup, because the steps after this run either way.
                if (!isNetworkAvailable) {
                    val application: Application = getApplication()
                    (application as App).showPaywallDialog(this@AgingMainActivity)
                }
                AdUtils.launchUniqueCoroutine(this@AgingMainActivity, EventCallback(this@AgingMainActivity, 2))
                viewModel.configKeys = configKeys
                if (getApplication() is AdApplication) {
                    val keys: ConfigKeys? = configKeys
                    // The callback passes each result to DispatchFunction mode 5.
                    NativeAdLoader("app_lovin_rewarded_id").loadRewarded(
                        this@AgingMainActivity, this@AgingMainActivity,
                        if (keys != null) keys.rewardedEnableKey else null
                    ) { DispatchFunction(5)(it) }
                }
            } else {
                val resources: Resources = inflate.resources
                val name: String = resources.getResourceName(2131363085)
                throw NullPointerException("Missing required view with ID: ".plus(name))
            }
        } else {
            val resources2: Resources = inflate.resources
            val name2: String = resources2.getResourceName(2131361956)
            throw NullPointerException("Missing required view with ID: ".plus(name2))
        }
    }

    companion object {
        const val DEFAULT_STYLE_RES: Int = 0
    }
}
