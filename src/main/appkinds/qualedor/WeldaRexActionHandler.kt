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
import generation.GenerationActionListener
import generation.GenerationClickListener
import generation.GenerationDialog
import generation.GenerationRunnable
import generationstatus.GenerationStates
import generationstatus.GenerationStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment
import lib.module.photocore.ShowImageActivity
import listeners.StaticClickListener
import notification.NotificationPermissions
import processing.ProcessingViewModel

/**
 * The branch is chosen by type, and each branch casts firstArg, secondArg, thirdArg and p0 to its
 * own types. A caller must pass exactly those types, or invoke throws ClassCastException.
 */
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
                // The job runs in the view model's scope, so the view model's lifetime bounds it
                // rather than the fragment view. The Job is returned.
                return viewModel.viewModelScope.launch {
                    WeldaRexProcessTask(filePath, destUrl, context, remoteKeys, successCallback, errorCallback).invoke(this)
                }
            }
            1 -> {
                val uri = (firstArg as GalbeRioAdjustmentFragment).args
                // secondArg and thirdArg must both be Strings.
                return GalbeRioActionAdjustmentToLoading(uri.uri, secondArg as String, thirdArg as String)
            }
            2 -> {
                val listener = p0 as (Boolean) -> Any?
                val activity = firstArg as ComponentActivity
                // If the permission is already granted, the listener gets true immediately.
                // Otherwise the listener is parked in the ObjectRef so that the permission result
                // can call it later.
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
                    // Index 0 puts the ad beneath the existing children. The previous view is
                    // removed only after the new one is added.
                    adContainer.addView(adView, 0)
                }
                val previousView = firstArg as View?
                if (previousView != null && adContainer != null) {
                    adContainer.removeView(previousView)
                }
                // The event is logged and the flag set even when the view or the container is
                // null.
                AnalyticsHolder.getInstance().logEvent(null, "SELNODEX_SHOW_SUCCESS")
                (secondArg as Ref.BooleanRef).element = true
                return Unit
            }
            5 -> {
                val state = p0 as GenerationStatus
                // Every state replaces the start button's click listener, so the latest status
                // decides what a tap does.
                val isRejected = state == GenerationStates.REJECTED
                val holder = firstArg as GenerationDialog
                val activity = secondArg as Activity
                val viewModel = thirdArg as ProcessingViewModel
                if (isRejected) {
                    holder.binding.txtStartGeneratingText.setText(2132018004)
                    holder.binding.layoutLottie.visibility = View.GONE
                    Toast.makeText(activity, 2132017977, Toast.LENGTH_SHORT).show()
                    holder.binding.btnStartGenerating.setOnClickListener(
                        GenerationClickListener(holder, activity as FragmentActivity, viewModel, 0)
                    )
                } else if (state == GenerationStates.COMPLETED) {
                    holder.binding.txtStartGeneratingText.setText(2132018011)
                    holder.binding.lottieProgress.setProgress(1f)
                    holder.binding.txtProgress.setText("100%")
                    // GenerationRunnable runs 500 ms after the progress is shown as full.
                    Handler(Looper.getMainLooper()).postDelayed(GenerationRunnable(holder, 0), 500L)
                    holder.binding.btnStartGenerating.setOnClickListener(
                        GenerationClickListener(viewModel, activity as FragmentActivity, holder)
                    )
                } else if (state == GenerationStates.PROCESSING) {
                    holder.binding.txtStartGeneratingText.setText(2132017989)
                    holder.binding.layoutLottie.visibility = View.VISIBLE
                    holder.binding.lottieProgress.playAnimation()
                    holder.binding.btnStartGenerating.setOnClickListener(StaticClickListener(0))
                } else if (state == GenerationStates.FAILED) {
                    holder.binding.layoutLottie.visibility = View.GONE
                    holder.binding.txtHeader.setText(2132018009)
                    holder.binding.txtPleaseWaitText.setText(2132018014)
                    holder.binding.txtStartGeneratingText.setText(2132017982)
                    Toast.makeText(activity, 2132017977, Toast.LENGTH_SHORT).show()
                    holder.binding.btnStartGenerating.setOnClickListener(GenerationActionListener(holder, 1))
                } else {
                    // Only EXPIRED is left; any status outside the five handled here throws.
                    if (state != GenerationStates.EXPIRED) {
                        throw NoWhenBranchMatchedException()
                    }
                    holder.binding.txtHeader.setText(2132018009)
                    holder.binding.txtPleaseWaitText.setText(2132017978)
                    holder.binding.layoutLottie.visibility = View.GONE
                    holder.binding.txtStartGeneratingText.setText(2132018004)
                    Toast.makeText(activity, 2132017977, Toast.LENGTH_SHORT).show()
                    holder.binding.btnStartGenerating.setOnClickListener(
                        GenerationClickListener(holder, activity as FragmentActivity, viewModel, 2)
                    )
                }
                return Unit
            }
            6 -> {
                val isReady = p0 as Boolean
                // A false value does nothing.
                if (isReady) {
                    (firstArg as ShowImageActivity).openImage(secondArg as String, thirdArg as String)
                }
                return Unit
            }
            else -> return Unit
        }
    }
}
