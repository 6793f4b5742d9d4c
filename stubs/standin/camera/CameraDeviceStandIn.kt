// Stands in for the device camera behind CameraX (ProcessCameraProvider.bindToLifecycle with an
// ImageCapture use case on the camera2 HAL), which Robolectric does not have. takePicture writes a
// plain picture to the output CameraX would write to (MediaStore entry or file) and reports the
// saved Uri to the OnImageSavedCallback, as a capture does; it takes no frame from a sensor.
package standin.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executor

class CameraDeviceStandIn(val selector: CameraSelector) {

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
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        frame.eraseColor(Color.GRAY)
        out.use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(uri)) }
    }
}
