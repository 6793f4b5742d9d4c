package callbacks

import android.os.CountDownTimer
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import com.velberel.module.hdcamerapro.VideoFragment
import kotlinx.coroutines.Job

/**
 * The events of one recording of the HD camera's video screen (kind 8). Start: the record button
 * takes taps again (to stop), the clock runs and the chosen duration counts down to a stop.
 * Finalize: the clock and the countdown stop, the clock reads 00:00 and the button is ready again.
 */
class Callback(private val target: Any, private val kind: Int) : Consumer<VideoRecordEvent> {
    private var timerJob: Job? = null

    override fun accept(event: VideoRecordEvent) {
        val fragment = target as VideoFragment
        if (event is VideoRecordEvent.Start) {
            fragment.isRecording = true
            fragment.elapsedMillis = 0
            timerJob = fragment.launchTimer()
            fragment.countDownTimer = object : CountDownTimer(fragment.maxDuration, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    fragment.remainingMillis = millisUntilFinished
                }

                override fun onFinish() {
                    fragment.cameraSelector?.close()
                    fragment.cameraSelector = null
                }
            }.start()
            fragment.binding.recordButton.isEnabled = true
        } else if (event is VideoRecordEvent.Finalize) {
            fragment.isRecording = false
            fragment.countDownTimer?.cancel()
            timerJob?.cancel()
            fragment.elapsedMillis = 0
            fragment.updateTimerText()
            fragment.binding.recordButton.isEnabled = true
        }
    }
}
