// Stands in for the device camera behind CameraX (ProcessCameraProvider.bindToLifecycle with an
// ImageCapture or a VideoCapture use case on the camera2 HAL), which Robolectric does not have.
// takePicture writes a picture of what the camera sees to the output CameraX would write to
// (MediaStore entry or file) and reports the saved Uri to the OnImageSavedCallback, as a capture
// does. What it sees is the first image the start was given (system property start.image), as a camera
// pointed at it would, or else a plain grey frame. Its torch (CameraControl.enableTorch) is a
// switch that nothing lights; the preview use case bound with it gets no frames.
package standin.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executor

class CameraDeviceStandIn(val selector: CameraSelector, val preview: Preview? = null) {

    /** Whether the torch is on (CameraControl.enableTorch). */
    var torch = false
        private set

    val cameraControl get() = this

    fun enableTorch(on: Boolean) {
        torch = on
    }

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
        out.use { frame().compress(Bitmap.CompressFormat.JPEG, 90, it) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(uri)) }
    }

    companion object {
        /** What the camera sees: the start's (first) image when it was given one, else a plain grey 64x48 frame. */
        fun frame(): Bitmap = System.getProperty("start.image").orEmpty().split('|').firstOrNull { it.isNotBlank() }
            ?.let { BitmapFactory.decodeFile(it) }
            ?: Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
    }
}
