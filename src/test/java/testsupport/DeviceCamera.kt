// Plays the device camera beneath CameraX, which Robolectric does not have (no camera HAL, no encoder).
// The start and the camera tests register these shadows. ProcessCameraProvider.getInstance answers
// a provider at once; bindToLifecycle gives the lens's camera, whose torch is a switch that nothing lights (the
// preview gets no frames). ImageCapture.takePicture writes a JPEG of what the camera sees to the output CameraX
// would write to (MediaStore entry or file) and reports the saved Uri. PendingRecording.start inserts the
// recording's MediaStore entry and reports Start; the recording's stop or close writes an H.264 MP4 (jcodec,
// standin/Mp4Writer.kt) of what the camera sees, a frame for each second recorded, and reports Finalize with its
// uri, as a Recorder does (no sound). What the camera sees is the start's first image (system property
// start.image), as a camera pointed at it would, or else a plain grey frame.
package testsupport

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.AudioStats
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recording
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.Mp4Frame
import standin.mp4
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

/** What the camera sees: the start's (first) image when it was given one, else a plain grey 64x48 frame. */
fun cameraFrame(): Bitmap = System.getProperty("start.image").orEmpty().split('|').firstOrNull { it.isNotBlank() }
    ?.let { BitmapFactory.decodeFile(it) }
    ?: Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class CameraProviderInstance {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(
        ReflectionHelpers.callConstructor(ProcessCameraProvider::class.java,
            ClassParameter.from(LifecycleCameraProviderImpl::class.java, LifecycleCameraProviderImpl())))
}

@Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
class CameraProviderBinding {
    @Implementation
    fun unbindAll() {}

    /** The lens's camera: its control answers the torch (and nothing else a device would light). */
    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera =
        Proxy.newProxyInstance(Camera::class.java.classLoader, arrayOf(Camera::class.java, CameraControl::class.java)) { camera, method, args ->
            when (method.name) {
                "getCameraControl" -> camera
                "enableTorch" -> Futures.immediateFuture<Void>(null)
                "hashCode" -> System.identityHashCode(camera)
                "equals" -> camera === args[0]
                else -> throw UnsupportedOperationException(method.name)
            }
        } as Camera
}

@Implements(ImageCapture::class, isInAndroidSdk = false)
class CameraCapture {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val uri: Uri
        val out: OutputStream
        val file = options.file
        if (file != null) {
            uri = Uri.fromFile(file)
            out = FileOutputStream(file)
        } else {
            val resolver = options.contentResolver!!
            uri = resolver.insert(options.saveCollection!!, options.contentValues)!!
            out = resolver.openOutputStream(uri)!!
        }
        out.use { cameraFrame().compress(Bitmap.CompressFormat.JPEG, 90, it) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(uri)) }
    }
}

@Implements(PendingRecording::class, isInAndroidSdk = false)
class CameraRecordingStart {
    @RealObject
    lateinit var pending: PendingRecording

    @Implementation
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        val recording = ReflectionHelpers.callStaticMethod<Recording>(Recording::class.java, "from",
            ClassParameter.from(PendingRecording::class.java, pending), ClassParameter.from(Long::class.javaPrimitiveType, 1L))
        Shadow.extract<CameraRecording>(recording).start(ReflectionHelpers.getField(pending, "outputOptions"), executor, listener)
        return recording
    }
}

@Implements(Recording::class, isInAndroidSdk = false)
class CameraRecording {
    private lateinit var options: MediaStoreOutputOptions
    private lateinit var executor: Executor
    private var listener: Consumer<VideoRecordEvent>? = null
    private var uri: Uri? = null
    private var startedAt = 0L

    fun start(options: MediaStoreOutputOptions, executor: Executor, listener: Consumer<VideoRecordEvent>) {
        this.options = options
        this.executor = executor
        this.listener = listener
        uri = options.contentResolver.insert(options.collectionUri, ContentValues(options.contentValues))
        startedAt = SystemClock.uptimeMillis()
        executor.execute { listener.accept(event("start", options, stats(0, 0))) }
    }

    @Implementation
    fun stop() {
        val listener = listener ?: return
        this.listener = null
        val uri = uri!!
        val millis = SystemClock.uptimeMillis() - startedAt
        val frame = cameraFrame()
        val bytes = mp4(1, List((millis / 1000).toInt().coerceAtLeast(1)) { Mp4Frame(frame.width, frame.height, frame::getPixel) })
        options.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
        val results = object : OutputResults() {
            override fun getOutputUri() = uri
        }
        executor.execute { listener.accept(event("finalize", options, stats(millis, bytes.size.toLong()), results)) }
    }

    @Implementation
    fun close() = stop()

    private fun stats(millis: Long, bytes: Long): RecordingStats =
        factory(RecordingStats::class.java, "of", millis * 1_000_000, bytes,
            factory(AudioStats::class.java, "of", AudioStats.AUDIO_STATE_DISABLED, null, 0.0, 0L)) as RecordingStats

    /** CameraX makes its events and stats through package-private factories; the device's part calls them so. */
    private fun event(name: String, vararg args: Any?) = factory(VideoRecordEvent::class.java, name, *args) as VideoRecordEvent

    private fun factory(type: Class<*>, name: String, vararg args: Any?): Any =
        type.declaredMethods.single { it.name == name && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(null, *args)!!
}
