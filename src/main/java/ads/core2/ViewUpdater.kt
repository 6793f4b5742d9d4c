package ads.core2

import com.velberel.module.hdcamerapro.CameraFragment
import com.velberel.module.hdcamerapro.R
import com.velberel.module.hdcamerapro.VideoFragment
import kotlin.jvm.internal.Ref
import java.util.Date
import tracking.EventTracker
import camera.TimerMode
import clock.Clock
import lookup.KeyLookup

/**
 * Kind 0 looks up a key, kinds 1 and 2 set the timer mode and button icon on a fragment, and any
 * other kind adds running time.
 */
private fun ViewUpdater(kind: Int, target: Any?, value: Any?): Any? = when (kind) {
    0 -> {
        val value0 = value as String
        (target as KeyLookup).find(value0)
    }
    1 -> {
        val value0 = value as TimerMode
        (target as CameraFragment).let {
            it.timerMode = value0
            it.binding.timerButton.setImageResource(
                when (value0) {
                    TimerMode.OFF -> R.drawable.flash_off
                    TimerMode.FULL -> R.drawable.timer_5s
                    TimerMode.HALF -> R.drawable.s__timer_10s
                }
            )
        }
    }
    2 -> {
        val value0 = value as TimerMode
        (target as VideoFragment).let {
            it.flashMode = value0
            it.binding.timerButton.setImageResource(
                when (value0) {
                    TimerMode.OFF -> R.drawable.flash_off
                    TimerMode.FULL -> R.drawable.timer_5s
                    TimerMode.HALF -> R.drawable.s__timer_10s
                }
            )
        }
    }
    else -> {
        val value0 = value as Ref.ObjectRef<*>
        val store = (target as EventTracker).runningTimeStore
        // Time since the Date held in the ref, added to the persisted total so the total keeps
        // growing across runs.
        val elapsed = Clock.now() - (value0.element as Date).time
        val prefs = store.prefs
        val total = prefs.getLong("total_running_time", 0L)
        prefs.edit().putLong("total_running_time", total + elapsed).apply()
    }
}
