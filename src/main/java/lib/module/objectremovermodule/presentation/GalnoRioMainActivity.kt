package lib.module.objectremovermodule.presentation

import ads.support.AdApplication
import ads.support.AdUtils
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.factory.DispatchSupplier
import app.factory.DispatchingLambda
import com.helper.ads.library.core.utils.ConfigKeys
import paywallui.PaywallDialogHost
import app.galnorio.MainActivityBindingInflater
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleActivityMainBinding

/**
 * Host of the object remover: its navigation graph runs selection, process and result. The
 * module's config keys come from the intent (ConfigKeys.EXTRA_KEY).
 */
class GalnoRioMainActivity : AppCompatActivity() {
    lateinit var binding: ObjectRemoverModuleActivityMainBinding

    /** Read from the intent on first use; null without extras. */
    val configKeys: ConfigKeys? by lazy { DispatchSupplier(this, 21)() as ConfigKeys? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBindingInflater.INFLATER(layoutInflater)
        setContentView(binding.root)

        // Offline launches open the paywall dialog, as in the other module hosts.
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            manager.getNetworkCapabilities(manager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            @Suppress("DEPRECATION")
            manager.activeNetworkInfo?.isConnected == true
        }
        if (!isConnected) {
            (application as PaywallDialogHost).showPaywallDialog(this)
        }
        if (application is AdApplication) {
            AdUtils.showRewardedAd(this, configKeys?.rewardedEnableKey) { }
        }
        AdUtils.launchUniqueCoroutine(this, DispatchingLambda(this, 23))
    }
}
