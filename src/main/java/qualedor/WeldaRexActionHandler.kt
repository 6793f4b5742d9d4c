/*
 * Packs many unrelated callbacks into one Function1. The type field picks a branch, and the three
 * untyped fields and the argument are cast to whatever that branch needs. The branches cover
 * processing launch, a navigation action, notification permission, user info, ad views, a
 * generation dialog, opening an image, saving a bitmap and usage events. Passing values of the
 * wrong type fails with ClassCastException when invoke runs, not at construction.
 */
package qualedor

import account.AccountService
import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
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
import faceswapnav.GalbeRioDirections
import faceswapnav.GalbeRioLoadingAction
import generation.GenerationActionListener
import generation.GenerationClickListener
import generation.GenerationDialog
import generation.GenerationRunnable
import generationstatus.GenerationStates
import generationstatus.GenerationStatus
import handlers.CapturedValueCallback
import handlers.SaveResultHandler
import imagesave.ImageSaveState
import imagesave.ImageSaveTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment
import lib.module.photocore.ShowImageActivity
import listeners.StaticClickListener
import notification.NotificationPermissions
import prefs.PreferenceStorage
import processing.ProcessingViewModel
import scheduling.DelayedEventTask
import settings.SettingsResult
import usage.UsageEventScheduler
import userinfo.UserInfo
import userinfo.UserInfoFailure
import userinfo.UserInfoResult
import userinfo.UserInfoSuccess
import java.util.Date

/**
 * Field roles change with type. The secondary constructor stores the callback in secondArg and the
 * context in thirdArg, which is the reverse of its parameter order.
 */
class WeldaRexActionHandler(
    private val firstArg: Any?,
    private val type: Int,
    private val secondArg: Any?,
    private val thirdArg: Any?
) : Function1<Any?, Any?> {

    // Handles a user-info result: stores the info on success, then forwards the result.
    constructor(accountService: AccountService, context: Context, callback: Function1<*, *>) :
        this(accountService, 3, callback, context)

    /**
     * Returns a Job for type 0, a GalbeRioLoadingAction for type 1, and Unit for every other type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (type) {
            // Type 0: p0 is a Context. The processing task runs in the fragment view model's
            // viewModelScope, so it is cancelled when that view model is cleared, and the launched
            // Job is returned.
            0 -> {
                val context = p0 as Context
                val fragment = firstArg as WeldaRexLoadingFragment
                val viewModel = fragment.viewModel
                val filePath = fragment.args.uri
                val destUrl = fragment.args.destUrl
                val remoteKeys = fragment.remoteKeys
                val successCallback = secondArg as WeldaRexLoadingCallback
                val errorCallback = thirdArg as WeldaRexLoadingCallback
                return viewModel.viewModelScope.launch {
                    WeldaRexProcessTask(filePath, destUrl, context, remoteKeys, successCallback, errorCallback).invoke(this)
                }
            }
            1 -> {
                // The cast only asserts the argument's type; the directions object is not used to
                // build the action.
                p0 as GalbeRioDirections
                val uri = (firstArg as GalbeRioAdjustmentFragment).args
                return GalbeRioLoadingAction(uri.uri, secondArg as String, thirdArg as String)
            }
            2 -> {
                val listener = p0 as (Boolean) -> Any?
                val activity = firstArg as ComponentActivity
                // Type 2: if permission is already granted, onGranted runs and the listener gets
                // true at once. Otherwise the listener is not called here; it is stored in the
                // shared ObjectRef, and the launcher requests POST_NOTIFICATIONS.
                if (NotificationPermissions.isGranted(activity)) {
                    NotificationPermissions.onGranted(activity)
                    listener(true)
                } else {
                    (secondArg as Ref.ObjectRef<Any?>).element = listener
                    (thirdArg as ActivityResultLauncher<String>).launch("android.permission.POST_NOTIFICATIONS")
                }
                return Unit
            }
            3 -> {
                // Type 3: a success updates the stored user info before the callback, while a
                // failure skips the update. Both then pass the same result to the callback.
                val result = p0 as UserInfoResult
                if (result is UserInfoSuccess) {
                    val userInfo = result.value as UserInfo
                    (firstArg as AccountService).updateUserInfo(thirdArg as Context, userInfo)
                } else if (result !is UserInfoFailure) {
                    // A result that is neither success nor failure throws here, so the callback
                    // never sees it.
                    throw NoWhenBranchMatchedException()
                }
                (secondArg as (Any?) -> Any?).invoke(result)
                return Unit
            }
            4 -> {
                val adView = p0 as View?
                val adContainer = thirdArg as FrameLayout?
                if (adView != null && adContainer != null) {
                    // The new ad view goes in at index 0, beneath existing children. The previous
                    // view is removed only afterwards, so the container is not left empty in
                    // between.
                    adContainer.addView(adView, 0)
                }
                val previousView = firstArg as View?
                if (previousView != null && adContainer != null) {
                    adContainer.removeView(previousView)
                }
                // The event is logged and the shared flag is set to true even when the ad view or
                // the container is null.
                AnalyticsLogger.getInstance().logEvent(null, "SELNODEX_SHOW_SUCCESS")
                (secondArg as Ref.BooleanRef).element = true
                return Unit
            }
            5 -> {
                // Type 5: maps each generation status onto the dialog's texts, animation and
                // button action. The button listener is replaced in every state, so it always
                // matches the latest status.
                val state = p0 as GenerationStatus
                val isRejected = state == GenerationStates.REJECTED
                val holder = firstArg as GenerationDialog
                val activity = secondArg as Activity
                val viewModel = thirdArg as ProcessingViewModel
                // Rejected, failed and expired all show the same toast resource; they differ in
                // their texts and their button listeners.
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
                    // Completed: progress is forced to full and "100%", and GenerationRunnable
                    // runs 500 ms later on the main thread.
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
                    if (state != GenerationStates.EXPIRED) {
                        // Five statuses are handled; any other value throws rather than leaving
                        // the dialog unchanged.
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
                // Type 6: the image opens only when p0 is true; false does nothing.
                val isReady = p0 as Boolean
                if (isReady) {
                    (firstArg as ShowImageActivity).openImage(secondArg as String, thirdArg as String)
                }
                return Unit
            }
            7 -> {
                // Type 7: the settings value is stored before the save task is launched. The task
                // runs on Dispatchers.IO in a new scope that nothing here cancels.
                ImageSaveState.settings = (p0 as SettingsResult).value
                val scope = CoroutineScope(Dispatchers.IO)
                val context = secondArg as Context
                val resultHandler = thirdArg as SaveResultHandler
                val bitmap = firstArg as Bitmap
                scope.launch { ImageSaveTask(bitmap, context, resultHandler).invoke(this) }
                return Unit
            }
            else -> {
                val scope = p0 as CoroutineScope
                val now = Date()
                (firstArg as Ref.ObjectRef<Date>).element = now
                val scheduler = secondArg as UsageEventScheduler
                // Each event is a Pair of a threshold Number and an event name. The threshold is
                // compared with the stored total running time, which is 0 when unset.
                val totalRunningTime = (scheduler.storage as PreferenceStorage).preferences.getLong("total_running_time", 0L)
                val events = thirdArg as List<Pair<*, *>>
                // Events whose running-time threshold is already reached fire now; the rest are scheduled.
                val dueEvents = events.filter { (it.first as Number).toLong() <= totalRunningTime }
                // A threshold equal to the total counts as due. Example: with a total of 120000
                // and events (60000, "a") and (300000, "b"), "a" fires now and "b" is scheduled
                // with a delay of 180000.
                for (event in dueEvents) {
                    scheduler.fire(event.second as String)
                }
                val pendingEvents = events.filter { (it.first as Number).toLong() > totalRunningTime }
                for (event in pendingEvents) {
                    val delayMillis = Math.max(0L, (event.first as Number).toLong() - totalRunningTime)
                    // Each pending event gets its own coroutine in the given scope, so cancelling
                    // that scope cancels them. CapturedValueCallback mode 6 runs when each one
                    // completes or is cancelled.
                    scope.launch { DelayedEventTask(event, delayMillis, scheduler).invoke(this) }
                        .invokeOnCompletion(CapturedValueCallback(event, 6))
                }
                return Unit
            }
        }
    }
}
