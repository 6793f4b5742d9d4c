/*
 * Performs one of several unrelated actions chosen by type. Each action casts the three
 * constructor values and the call argument p0 to the types it needs, and a mismatched value throws
 * ClassCastException on invoke. Kind 0 starts a download in the fragment's view model scope, and
 * kind 1 builds a GalbeRioActionAdjustmentToLoading. Kind 2 handles the notification permission,
 * kind 4 swaps an ad view inside its container, kind 5 mirrors a rewarded ad's status in a dialog,
 * and kind 6 opens an image once ready. Kind 3 and any unlisted type return Unit.
 */
package qualedor

import app.analytics.AnalyticsHolder
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.example.photoanimatemodule.presentation.WeldaRexLoadingFragment
import galberio.ui.GalbeRioActionAdjustmentToLoading
import app.galnorio.GalnoRioRewardedDialog
import app.rewarded.RewardedStatus
import com.solviren.hdphotoeditor.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment
import lib.module.photocore.ShowImageActivity
import notification.NotificationPermissions

class WeldaRexActionHandler(
    private val firstArg: Any?,
    private val type: Int,
    private val secondArg: Any?,
    private val thirdArg: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (type) {
            0 -> {
                val context = p0 as Context
                val fragment = firstArg as WeldaRexLoadingFragment
                val viewModel = fragment.viewModel
                val filePath = fragment.navArgs.uri
                val destUrl = fragment.navArgs.destUrl
                val remoteKeys = fragment.remoteKeys
                val successCallback = secondArg as WeldaRexLoadingCallback
                val errorCallback = thirdArg as WeldaRexLoadingCallback
                // Returns the Job. The work is cancelled together with the view model's scope.
                return viewModel.viewModelScope.launch {
                    RemoteAdjustmentDownloader(filePath, destUrl, context, remoteKeys, successCallback, errorCallback).invoke(this)
                }
            }
            1 -> {
                val uri = (firstArg as GalbeRioAdjustmentFragment).args
                // Combines the fragment's argument uri with the two strings passed in; no
                // navigation happens here.
                return GalbeRioActionAdjustmentToLoading(uri.uri, secondArg as String, thirdArg as String)
            }
            2 -> {
                val listener = p0 as (Boolean) -> Any?
                val activity = firstArg as ComponentActivity
                // If the permission is already granted, the listener runs at once with true.
                // Otherwise the listener is stored in the shared ObjectRef before the request for
                // POST_NOTIFICATIONS is launched.
                if (NotificationPermissions.isGranted(activity)) {
                    NotificationPermissions.onGranted(activity)
                    listener(true)
                } else {
                    (secondArg as Ref.ObjectRef<Any?>).element = listener
                    (thirdArg as ActivityResultLauncher<String>).launch("android.permission.POST_NOTIFICATIONS")
                }
                return Unit
            }
            4 -> {
                val adView = p0 as View?
                val adContainer = thirdArg as FrameLayout?
                if (adView != null && adContainer != null) {
                    // Index 0 puts the new ad behind any existing children. Adding it before
                    // removing the old view means the container is never empty in between.
                    adContainer.addView(adView, 0)
                }
                val previousView = firstArg as View?
                if (previousView != null && adContainer != null) {
                    adContainer.removeView(previousView)
                }
                // The event is logged and the shared flag is set even when the view or the
                // container was null.
                AnalyticsHolder.getInstance().logEvent(null, "SELNODEX_SHOW_SUCCESS")
                (secondArg as Ref.BooleanRef).element = true
                return Unit
            }
            5 -> {
                val status = p0 as RewardedStatus
                val dialog = firstArg as GalnoRioRewardedDialog
                val activity = secondArg as Activity
                // thirdArg is the RewardedAd whose status this is; the dialog's views follow it.
                val binding = dialog.binding
                when (status) {
                    RewardedStatus.LOADING -> {
                        binding.animationView.playAnimation()
                        // Done is disabled while the ad loads and enabled again only on LOADED or
                        // FAIL_RETRY.
                        binding.doneButton.isEnabled = false
                    }
                    RewardedStatus.LOADED -> {
                        binding.animationView.pauseAnimation()
                        binding.doneButton.isEnabled = true
                    }
                    // A retryable failure lets Done ask again; the others only say so.
                    RewardedStatus.FAIL_RETRY -> {
                        binding.animationView.pauseAnimation()
                        binding.doneButton.isEnabled = true
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                    // These two statuses leave Done as it was, so a failure that follows LOADING
                    // keeps Done disabled.
                    RewardedStatus.REQUEST_LIMIT, RewardedStatus.FAIL_OTHER -> {
                        binding.animationView.pauseAnimation()
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            6 -> {
                val isReady = p0 as Boolean
                // A false result does nothing; only true opens the image with the two strings.
                if (isReady) {
                    (firstArg as ShowImageActivity).openImage(secondArg as String, thirdArg as String)
                }
                return Unit
            }
            else -> return Unit
        }
    }

    // Kind 5: the rewarded ad's load outcomes, as the ad loader reports them.
    fun onLoadedAction() = invoke(RewardedStatus.LOADED)
    fun onLoadingAction() = invoke(RewardedStatus.LOADING)
    fun onRequestLimitAction() = invoke(RewardedStatus.REQUEST_LIMIT)
    fun onFailRetryAction() = invoke(RewardedStatus.FAIL_RETRY)
    fun onFailOtherAction() = invoke(RewardedStatus.FAIL_OTHER)
}
