/*
 * Runs one deferred action chosen by kind. For a camera or video fragment, it stores the TimerMode
 * and swaps the timer button's icon. For any other kind, it adds the time since a stored start
 * Date to a running total in preferences. value and target are cast per kind, so a mismatched pair
 * throws ClassCastException when invoked.
 */
package ads.core2

import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.velberel.module.hdcamerapro.CameraFragment
import com.solviren.hdphotoeditor.R
import com.velberel.module.hdcamerapro.VideoFragment
import kotlin.jvm.internal.Ref
import java.util.Date
import v5.TimerMode
import clock.Clock

/**
 * Kinds 1 and 2 set the timer mode and button icon on a fragment, and any other kind adds running
 * time.
 */
class ViewUpdater(private val kind: Int, private val value: Any?, private val target: Any?) : () -> Unit {
    override fun invoke() = when (kind) {
    1 -> {
        val mode = value as TimerMode
        (target as CameraFragment).let {
            it.timerMode = mode
            it.getBinding().btnTimer.setImageResource(
                when (mode) {
                    TimerMode.OFF -> R.drawable.flash_off
                    TimerMode.S3 -> R.drawable.timer_5s
                    TimerMode.S10 -> R.drawable.s__timer_10s
                }
            )
        }
    }
    2 -> {
        val mode = value as TimerMode
        (target as VideoFragment).let {
            it.timerMode = mode
            it.getBinding().btnTimer.setImageResource(
                when (mode) {
                    TimerMode.OFF -> R.drawable.flash_off
                    TimerMode.S3 -> R.drawable.timer_5s
                    TimerMode.S10 -> R.drawable.s__timer_10s
                }
            )
        }
    }
    else -> {
        val startRef = value as Ref.ObjectRef<*>
        // The total lives in the app's preferences, where AppEventTracker keeps it too.
        val prefs = CoreSharedPreferences.pref!!
        // Milliseconds since the start, e.g. a start 5000 ms before now adds 5000 to the stored
        // total.
        val elapsed = Clock.now() - (startRef.element as Date).time
        val total = prefs.getLong("total_running_time", 0L)
        prefs.edit().putLong("total_running_time", total + elapsed).apply()
    }
    }
}
