package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, [stepMs] of device time a step (0: only what is due), until [condition] holds,
 * for [seconds] of wall time at most (the app's background threads and servers work meanwhile).
 */
fun waitFor(seconds: Int = 5, stepMs: Long = 0, condition: () -> Boolean) {
    val end = System.nanoTime() + seconds * 1_000_000_000L
    while (System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** The rewarded offer (unpaid): taps its Watch, and the ad it shows reports the reward. */
fun watchOffer() {
    shadowOf(Looper.getMainLooper()).idle()
    (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
