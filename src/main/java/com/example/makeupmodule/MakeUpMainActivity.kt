/*
 * Sets up the make-up screen in onCreate. It applies a theme and checks whether the device is
 * online, and it can open the paywall or a rewarded ad. It then inflates the home layout, checks
 * its required views and builds the binding. Last, it starts a coroutine through AdUtils.
 */
package com.example.makeupmodule

import ads.support.AdApplication
import ads.support.AdUtils
import app.factory.DispatchingLambda
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import android.view.View
import com.solviren.hdphotoeditor.App
import paywallui.PaywallDialogHost
import com.helper.ads.library.core.utils.ConfigKeys
import databinding.ItemHomeBinding
import databinding.MainLayoutBinding

class MakeUpMainActivity : AppCompatActivity() {
    var binding: ItemHomeBinding? = null
    /**
     * Computed on first access. In onCreate that only happens when the application is an
     * AdApplication, because the rewarded-ad call reads it.
     */
    val configKeys: ConfigKeys? by lazy { enableRewardedAndNativeDetailsConfig() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val typedArray = obtainStyledAttributes(null, R.styleable.MakeUpTheme)
        // Reads attribute index 0 of the MakeUpTheme styleable and falls back to NoActionBarTheme
        // when it is not set. The array is recycled only after the id has been read.
        val themeResId = typedArray.getResourceId(0, R.style.NoActionBarTheme)
        theme.applyStyle(themeResId, true)
        typedArray.recycle()

        val isConnected = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { connectivityManager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android Q and later, a missing active network or missing capabilities counts
                // as offline.
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                @Suppress("DEPRECATION")
                connectivityManager.activeNetworkInfo?.isConnected ?: false
            }
        }
        // Offline launches open the paywall dialog. The cast throws if the application does not
        // implement PaywallDialogHost.
        if (!isConnected) {
            (application as PaywallDialogHost).showPaywallDialog(this)
        }

        if (application is AdApplication)
            // Shown only when the application is an AdApplication. The completion callback does
            // nothing.
            AdUtils.showRewardedAd(
                this, configKeys?.rewardedEnableKey
            ) { }

        val rootView = layoutInflater.inflate(R.layout.make_up_main, null, false)
        // The required child is looked up by raw id. If the layout lacks it, inflation fails with
        // the resource name of that id.
        val mainLayout = ViewBindings.findChildViewById<View>(rootView, 2131362240)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362240)))
        val animatedContainer = ViewBindings.findChildViewById<LinearLayout>(mainLayout, R.id.animatedContainer)
            ?: throw NullPointerException("Missing required view with ID: ".plus(mainLayout.resources.getResourceName(R.id.animatedContainer)))
        // This binding wraps the main ConstraintLayout and its animatedContainer, and it is nested
        // inside the root binding below.
        val mainLayoutBinding = MainLayoutBinding(mainLayout as ConstraintLayout, animatedContainer, 0)
        val root = rootView as CoordinatorLayout
        binding = ItemHomeBinding(root, 0, mainLayoutBinding)
        setContentView(root)
        // Runs after setContentView, so the content view is already attached when the coroutine is
        // launched.
        AdUtils.launchUniqueCoroutine(this, DispatchingLambda(this, 0))
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
