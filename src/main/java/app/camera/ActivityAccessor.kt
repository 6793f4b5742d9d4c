package app.camera

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.facebook.appevents.k
import kotlin.jvm.internal.Lambda
import navigation.ActivityRunnable
import navigation.BackPressDispatcher
import navigation.FullyDrawnTracker

/**
 * Kinds 0–20 and 25–28 cycle through factory, store and creation extras in threes. Kind 29 and
 * above return the store.
 */
class ActivityAccessor : Lambda<Any?>, Function0<Any?> {

    @JvmField
    val activity: ComponentActivity
    @JvmField
    val kind: Int

    constructor(activity: ComponentActivity, kind: Int) : super(0) {
        this.activity = activity
        this.kind = kind
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return activity.defaultViewModelProviderFactory
            }
            1 -> {
                return activity.viewModelStore
            }
            2 -> {
                return activity.defaultViewModelCreationExtras
            }
            3 -> {
                return activity.defaultViewModelProviderFactory
            }
            4 -> {
                return activity.viewModelStore
            }
            5 -> {
                return activity.defaultViewModelCreationExtras
            }
            6 -> {
                return activity.defaultViewModelProviderFactory
            }
            7 -> {
                return activity.viewModelStore
            }
            8 -> {
                return activity.defaultViewModelCreationExtras
            }
            9 -> {
                return activity.defaultViewModelProviderFactory
            }
            10 -> {
                return activity.viewModelStore
            }
            11 -> {
                return activity.defaultViewModelCreationExtras
            }
            12 -> {
                return activity.defaultViewModelProviderFactory
            }
            13 -> {
                return activity.viewModelStore
            }
            14 -> {
                return activity.defaultViewModelCreationExtras
            }
            15 -> {
                return activity.defaultViewModelProviderFactory
            }
            16 -> {
                return activity.viewModelStore
            }
            17 -> {
                return activity.defaultViewModelCreationExtras
            }
            18 -> {
                return activity.defaultViewModelProviderFactory
            }
            19 -> {
                return activity.viewModelStore
            }
            20 -> {
                return activity.defaultViewModelCreationExtras
            }
            21 -> {
                // The intent's extras serve as default arguments; the value is null when there is
                // no intent.
                return SavedStateViewModelFactory(
                    activity.getApplication(),
                    activity,
                    (if (activity.getIntent() != null) activity.getIntent().getExtras() else null)
                )
            }
            22 -> {
                return activity.reportFullyDrawn()
            }
            23 -> {
                // The tracker reports through a new accessor of kind 22.
                return FullyDrawnTracker(activity.reportFullyDrawnExecutor, ActivityAccessor(activity, 22))
            }
            24 -> {
                val onBackPressedDispatcher = BackPressDispatcher(
                    ActivityRunnable(activity, 1)
                )
                // The back invoker is linked only on API 33 and later. Off the main thread the
                // link is posted, so the dispatcher may be returned before it is linked.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper())
                            .post(k(19, activity, onBackPressedDispatcher))
                    } else {
                        ComponentActivity.`_access$addObserverForBackInvoker`(activity, onBackPressedDispatcher)
                    }
                }
                return onBackPressedDispatcher
            }
            25 -> {
                return activity.defaultViewModelProviderFactory
            }
            26 -> {
                return activity.viewModelStore
            }
            27 -> {
                return activity.defaultViewModelCreationExtras
            }
            28 -> {
                return activity.defaultViewModelProviderFactory
            }
            else -> {
                return activity.viewModelStore
            }
        }
    }
}
