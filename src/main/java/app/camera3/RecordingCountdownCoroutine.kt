/*
 * Counts down on screen when a timer is selected, then toggles recording: an open recording is
 * closed, otherwise a new MP4 entry is recorded into MediaStore. The recording handle is kept in
 * fragment.cameraSelector, so repeated invocations alternate between starting and stopping.
 */
package app.camera3

import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import androidx.camera.video.MediaStoreOutputOptions
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import callbacks.Callback
import com.velberel.module.hdcamerapro.VideoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Runs the optional timer countdown, then stops the active recording or starts a new one.
internal class RecordingCountdownCoroutine(
    private val fragment: VideoFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Maps the timer mode's ordinal to seconds; ordinal 1 gives 3, ordinal 2 gives 10, and any
        // other gives 0, which skips the loop.
        var currentCount = when (fragment.timerMode.ordinal) {
            1 -> 3
            2 -> 10
            else -> 0
        }
        // With 3, the text shows 3, 2 and 1 for about a second each before the recording action
        // runs.
        while (currentCount > 0) {
            fragment.binding.countdownText.text = currentCount.toString()
            delay(1000L)
            currentCount--
        }

        fragment.binding.countdownText.text = ""
        val videoCapture = fragment.videoCapture
        // Without a video capture use case the countdown still runs, but nothing is recorded.
        if (videoCapture != null) {
            fragment.binding.recordButton.isEnabled = false
            val activeRecording = fragment.cameraSelector
            if (activeRecording != null) {
                activeRecording.close()
                fragment.cameraSelector = null
            } else {
                val contentValues = ContentValues()
                // Using the millisecond timestamp as the display name keeps file names distinct
                // between recordings.
                contentValues.put("_display_name", System.currentTimeMillis())
                contentValues.put("mime_type", "video/mp4")
                if (Build.VERSION.SDK_INT >= 29) {
                    contentValues.put("relative_path", fragment.getDirectory())
                }

                val outputOptions = MediaStoreOutputOptions.Builder(
                    fragment.requireContext().contentResolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                )
                    .setContentValues(contentValues)
                    .build()

                val pendingRecording = videoCapture.output.prepareRecording(fragment.requireContext(), outputOptions)
                // Zero is the granted result; without the permission the recording has no sound
                // track.
                if (PermissionChecker.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0) {
                    pendingRecording.withAudioEnabled()
                }

                fragment.cameraSelector = pendingRecording.start(
                    ContextCompat.getMainExecutor(fragment.requireContext()),
                    Callback(fragment, 8)
                )
                fragment.isInitialized = true
            }
        }
    }
}
