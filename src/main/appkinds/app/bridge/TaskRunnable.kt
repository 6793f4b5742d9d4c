/*
 * Runs one of four navigation or background jobs selected by kind, each casting first and second
 * to the screen and data it expects; any other kind does nothing. Kinds 21 and 23 hand a
 * navigation request to AdUtils.observeInFragment, 24 navigates directly, and 22 starts a snapshot
 * save coroutine.
 */
package app.bridge

import ads.support.AdUtils
import paywallui.PaywallDialogHost
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.selvizo.ui.SelectedItem
import app.selvizo.ui.SaveViewSnapshotCoroutine
import app.selvizo.ui.ToOperationAction
import queue.PhotoAnimateQueueData
import queue.filesPath
import qualedor.ActionWeldaRexQueueListFragmentToWeldaRexResultFragment
import app.weldarex.navigation.ImagePreviewRequest
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.module.selvizo.SelviZoMainActivity
import lib.module.selvizo.presentation.SelviZoHomeFragment
import lib.module.selvizo.presentation.SelviZoOperationFragment

/**
 * Runs one of several small tasks, chosen by [kind], on the two given arguments.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            // Copies the selected item's photo, scale and position into the action for the
            // operation screen.
            21 -> {
                val item = (first as SelectedItem)
                val photoUrl = item.photoUrl
                val scale = item.scale
                val positionX = item.positionX
                val positionY = item.positionY
                val action = ToOperationAction(positionX, positionY, scale, photoUrl)
                AdUtils.observeInFragment(second as SelviZoHomeFragment, action)

            }

            22 -> {
                val fragment = (first as SelviZoOperationFragment)
                val owner = fragment.viewLifecycleOwner
                val scope = owner.lifecycleScope
                val dispatcher = Dispatchers.IO
                val activity = second as SelviZoMainActivity
                // Runs the save on the IO dispatcher in the fragment's view-lifecycle scope, so it
                // is cancelled when that view is destroyed.
                scope.launch(
                    dispatcher,
                    block = SaveViewSnapshotCoroutine(fragment, activity, null)
                )

            }

            23 -> {
                val activity = (first as WeldaRexOperationActivity)
                val serviceName = "connectivity"
                val manager = activity.getSystemService(serviceName) as ConnectivityManager
                // On Q and later, a network counts only when it reports the internet capability;
                // earlier versions use the active NetworkInfo. No active network gives false on
                // both paths.
                val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val network = manager.activeNetwork
                    val capabilities = manager.getNetworkCapabilities(network)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } else {
                    val networkInfo = manager.activeNetworkInfo
                    networkInfo != null && networkInfo.isConnected == true
                }

                if (isConnected) {
                    // The activity's imageUri must be set before this runs, or !! throws.
                    val imageUri = activity.imageUri!!
                    val request = ImagePreviewRequest(imageUri)
                    AdUtils.observeInFragment(second as Fragment, request)
                } else {
                    // When offline, the application must implement PaywallDialogHost; its
                    // showPaywallDialog is called with this activity.
                    val application: Application = activity.application
                    (application as PaywallDialogHost).showPaywallDialog(activity)
                }

            }

            24 -> {
                val request = (first as PhotoAnimateQueueData)
                val filesPath = request.filesPath
                val action = ActionWeldaRexQueueListFragmentToWeldaRexResultFragment(filesPath)
                // Navigates from the queue list to the result screen, passing the request's files
                // path.
                val navigator = NavHostFragment.findNavController(second as WeldaRexQueueListFragment)
                navigator.navigate(action)

            }

            else -> {}
        }
    }
}
