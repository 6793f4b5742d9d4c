/*
 * Portrait screen that applies a themed style and checks connectivity, showing a no-internet
 * dialog and possibly a paywall when offline. If the application supports ads, it requests a
 * rewarded ad gated by a lazily loaded config key. It then inflates the home layout and starts one
 * coroutine through AdUtils. The binding is valid only after onCreate has inflated it.
 */
package com.example.hairandbeardmodule

import databinding.ItemHomeBinding
import ads.support.AdApplication
import ads.support.AdUtils
import app.factory.DispatchingLambda
import ads.support.NoInternetDialogHelper
import styles.ThemeStyleable
import paywallui.PaywallDialogHost
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solviren.hdphotoeditor.App
import com.helper.ads.library.core.utils.ConfigKeys
import app.factory.DispatchSupplier

class HairAndBeardMainActivity : AppCompatActivity() {
    private var _binding: ItemHomeBinding? = null
    /**
     * Throws if read before onCreate sets _binding.
     */
    val binding get() = _binding!!
    /**
     * Resolved once, on first read; a null result makes the rewarded-ad key below null as well.
     */
    val configKeysLazy: Lazy<ConfigKeys?> = lazy { DispatchSupplier(this, 26)() as ConfigKeys? }
    val configKeys: ConfigKeys? get() = configKeysLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        // Apply the theme referenced by the first styled attribute
        val typedArray = obtainStyledAttributes(null, ThemeStyleable.attrs)
        // Falls back to the given resource id when the first styled attribute is not set.
        val style = typedArray.getResourceId(0, 2132083371)
        theme.applyStyle(style, true)
        // Recycle only after reading, because the array cannot be used afterwards.
        typedArray.recycle()

        // The offline dialog does not stop onCreate; the ad request and the layout inflation below
        // still run.
        if (!isNetworkAvailable()) {
            NoInternetDialogHelper.showNoInternetDialog(this){}
            // The paywall is shown only if the application is also an App instance; otherwise the
            // as? cast yields null and nothing is shown.
            if (application is PaywallDialogHost){
                (application as? App)?.showPaywallDialog(this)
            }
        }
        if (application is AdApplication){
            AdUtils.showRewardedAd(this, configKeys?.rewardedEnableKey){}
        }

        // Must come before setContentView, which reads binding.
        _binding = ItemHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AdUtils.launchUniqueCoroutine(this, DispatchingLambda(this, 24))
    }
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Q and later, a null active network gives null capabilities and so returns false;
        // otherwise the internet capability decides.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For Android 10 and above
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            // Legacy for Android 9 and below
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            // Older releases use the deprecated NetworkInfo, and a missing active network counts
            // as offline.
            @Suppress("DEPRECATION")
            networkInfo?.isConnected == true
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
