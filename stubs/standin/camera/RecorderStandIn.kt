// Stands in for CameraX's Recorder (the VideoOutput of VideoCapture) on the device camera and its encoder,
// which Robolectric does not have (no camera HAL, no MediaCodec encoder). prepareRecording -> withAudioEnabled
// -> start gives the recording: it inserts the MediaStore entry of its output options and reports Start; stop
// or close writes an H.264 MP4 (jcodec) of what the camera sees, one frame for each second recorded, into that
// entry and reports Finalize with its uri, as a Recorder does. No sound is recorded.
package standin.camera

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import standin.Mp4Frame
import standin.mp4
import androidx.camera.core.SurfaceRequest
import androidx.camera.video.AudioStats
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoOutput
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class RecorderStandIn : VideoOutput {

    /** The preview stream a recorder would encode: the stand-in takes frames from [CameraDeviceStandIn.frame] instead. */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        request.willNotProvideSurface()
    }

    fun prepareRecording(context: Context, options: MediaStoreOutputOptions) = RecordingStandIn(options)
}

/** A pending recording until [start], then the active one (CameraX's PendingRecording and Recording). */
class RecordingStandIn(private val options: MediaStoreOutputOptions) {
    private var executor: Executor? = null
    private var listener: Consumer<VideoRecordEvent>? = null
    private var uri: Uri? = null
    private var startedAt = 0L

    fun withAudioEnabled() = this

    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): RecordingStandIn {
        this.executor = executor
        this.listener = listener
        uri = options.contentResolver.insert(options.collectionUri, ContentValues(options.contentValues))
        startedAt = SystemClock.uptimeMillis()
        executor.execute { listener.accept(event("start", options, stats(0, 0))) }
        return this
    }

    fun stop() {
        val listener = listener ?: return
        this.listener = null
        val uri = uri!!
        val millis = SystemClock.uptimeMillis() - startedAt
        val bytes = video(CameraDeviceStandIn.frame(), (millis / 1000).toInt().coerceAtLeast(1))
        options.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
        val results = object : OutputResults() {
            override fun getOutputUri() = uri
        }
        executor!!.execute { listener.accept(event("finalize", options, stats(millis, bytes.size.toLong()), results)) }
    }

    fun close() = stop()

    /** An MP4 (H.264, one frame a second) of [frames] frames of [frame]. */
    private fun video(frame: Bitmap, frames: Int) = mp4(1, List(frames) { Mp4Frame(frame.width, frame.height, frame::getPixel) })

    private fun stats(millis: Long, bytes: Long): RecordingStats =
        factory(RecordingStats::class.java, "of", millis * 1_000_000, bytes,
            factory(AudioStats::class.java, "of", AudioStats.AUDIO_STATE_DISABLED, null, 0.0, 0L)) as RecordingStats

    /** CameraX makes its events and stats through package-private factories; the stand-in calls them so. */
    private fun event(name: String, vararg args: Any?) = factory(VideoRecordEvent::class.java, name, *args) as VideoRecordEvent

    private fun factory(type: Class<*>, name: String, vararg args: Any?): Any =
        type.declaredMethods.single { it.name == name && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(null, *args)!!
}
