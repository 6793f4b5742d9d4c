/*
 * Hosts the operation navigation graph and picks its start from the launching intent. With an
 * image URI, the graph's own start destination receives it as "uri"; without one, the queue list
 * is the start. Config and remote keys are read from the intent extras into fields that the
 * fragments copy from this activity, and the config keys also go to the shared view model. A
 * "direct" extra stacks the queue list and then a status screen. The "QUEUE" operation rebuilds
 * the graph and may open a result from the deeplink data. Fragments call showAdsWhenExport to put
 * an export behind an interstitial.
 */
package com.example.photoanimatemodule.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.example.apibackend.common.ApiBackendRemoteKeys
import ads.applovin.HairColorLauncher
import androidx.fragment.app.Fragment
import ads.support.AdUtils.Companion.showInterstitialOrRunFromFragment
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import databinding.PhotoAnimateOperationBinding
import weldarex.module.OperationHost
import styles.ThemeStyleable
import qualedor.WeldaRexViewModel
import status.FaceSwapStatus

class WeldaRexOperationActivity :
    BaseActivity<PhotoAnimateOperationBinding>(PhotoAnimateOperationBinding::inflate),
    OperationHost {

    /**
     * Resolved on first use, which here comes after super.onCreate, so the fragment in
     * R.id.nav_host exists by then; the cast throws if that id holds any other fragment type.
     */
    val navController: NavController by lazy {
        (supportFragmentManager
            .findFragmentById(R.id.nav_host) as NavHostFragment).navController
    }

    /**
     * Filled in onCreate from the "remoteKeys" extra; the queue list fragment copies it from here
     * in its own onCreate.
     */
    var remoteKeys: ApiBackendRemoteKeys? = null
    var imageUri: String? = null

    /**
     * The status travels by enum name under "response_status", and the queue list turns it back
     * with FaceSwapStatus.valueOf, so the two must match.
     */
    private fun moveToStatus(responseStatus: FaceSwapStatus) {
        navController.navigate(
            R.id.action_open_status,
            bundleOf("response_status" to responseStatus.name),
        )
    }

    /**
     * On the result or queue group screen, back closes the whole activity instead of popping
     * earlier destinations; on any other screen the default back handling runs.
     */
    override fun onBackPressed() {
        if (navController.currentDestination?.id == R.id.weldaRexResultFragment
            || navController.currentDestination?.id == R.id.weldaRexQueueGroupFragment
        ) {
            finish()
        } else {
            super.onBackPressed()
        }
    }


    override fun setupBeforeCreate() {
        // Reads the first attribute of ThemeStyleable.attrs from the current theme, falls back to
        // R.style.FragmentTheme when it is unset, and overlays it with force true; recycle returns
        // the TypedArray.
        val typedArray = obtainStyledAttributes(null, ThemeStyleable.attrs)
        val styleResId = typedArray.getResourceId(0, R.style.FragmentTheme)
        theme.applyStyle(styleResId, true)
        typedArray.recycle()
    }

    val viewModel: WeldaRexViewModel by viewModels()
    var configKeys: ConfigKeys? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a photo (history, status shortcut, deep link) the queue list is the start.
        val operations = navController.navInflater.inflate(R.navigation.nav_operations)
        // The start is changed before setGraph, so the graph is built only once. When uri_image is
        // absent, the bundle still carries "uri" as null.
        if (intent.getStringExtra("uri_image") == null) operations.setStartDestination(R.id.weldaRexQueueListFragment)
        navController.setGraph(operations, bundleOf("uri" to intent.getStringExtra("uri_image")))

        val getConfigKeys = intent.extras?.let {
            // BundleCompat reads the parcelable the same way on every API level; the result is
            // null when there are no extras or no "configKeys" entry.
            BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java)
        }
        viewModel.configKeys = getConfigKeys


        this@WeldaRexOperationActivity.configKeys = getConfigKeys

        if (intent.getStringExtra("direct") != null) {
            // Pushing the list first leaves it under the status screen on the back stack. An
            // unknown "direct" value leaves only the list shown.
            navController.navigate(R.id.weldaRexQueueListFragment)
            when (intent.getStringExtra("direct")) {
                "done" -> moveToStatus(FaceSwapStatus.COMPLETED)


                "failed" -> moveToStatus(FaceSwapStatus.FAILED)


                "in_progress" -> moveToStatus(FaceSwapStatus.IN_PROGRESS)


                "time_out" -> moveToStatus(FaceSwapStatus.TIME_OUT)
            }
        }



        remoteKeys = intent.extras?.let {
            BundleCompat.getParcelable(it, "remoteKeys", ApiBackendRemoteKeys::class.java)
        }

        imageUri = intent.getStringExtra("uri_image")

        // Replaces the graph set above with one that starts at the queue list and has no
        // arguments. If readDeeplinkData returns data, its downloadedItemsPath opens the result
        // screen as "files_path".
        if (intent.getStringExtra("EXTRA_KEY_OPERATION") == "QUEUE") {
            val deeplinkData = HairColorLauncher.readDeeplinkData(this)
            val graph = navController.navInflater.inflate(R.navigation.nav_operations)
            graph.setStartDestination(R.id.weldaRexQueueListFragment)
            navController.setGraph(graph, null)
            deeplinkData?.let {
                navController.navigate(
                    R.id.action_open_result,
                    bundleOf("files_path" to it.downloadedItemsPath)
                )
            }
        }



        navController.addOnDestinationChangedListener { controller, destination, arguments ->
        }
    }

    /** Shows the export interstitial when enabled, then runs [callback]. */
    fun showAdsWhenExport(fragment: Fragment, callback: () -> Unit) {
        // The enable key is null when no config keys came with the intent; the callback is wrapped
        // in a Runnable for the helper.
        showInterstitialOrRunFromFragment(fragment, configKeys?.interstitialEnableKey, "photo_animate_export", Runnable(callback))
    }
}
