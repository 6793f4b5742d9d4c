/*
 * Takes one photo for the camera fragment. It requests permissions if the camera grant is missing,
 * runs an optional countdown on the timer text, then has CameraX save a JPEG either into
 * MediaStore or into a plain file, depending on the SDK level. It writes to views between
 * suspensions, so it has to run on the main thread.
 */
package app.camera3

import android.content.ContentValues
import android.provider.MediaStore
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import ads.support.AdUtils
import app.camera2.CameraCallbackAdapter
import com.velberel.module.hdcamerapro.CameraFragment
import androidx.core.content.ContextCompat
import java.io.File
import kotlinx.coroutines.delay

internal suspend fun capturePhoto(fragment: CameraFragment) {
        val context = fragment.requireContext()
        if (!AdUtils.hasPermission(context, "android.permission.CAMERA")) {
            // Only the camera grant is checked; after the request is launched the function returns
            // without capturing, and nothing here retries once the grant arrives.
            fragment.permissionLauncher.launch(arrayOf<String>("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"))
            return
        }
        // Countdown length depends on the selected timer option
        when (fragment.timerMode.ordinal) {
            1 -> run {
                // Ordinal 1 shows 3, 2, 1 one second apart, so the shot comes about three seconds
                // later; ordinal 2 counts down from 10 the same way, and other ordinals go
                // straight to capture. delay() is cancellable, so cancelling the caller during the
                // countdown ends it before any photo is taken.
                for (i in 3 downTo 1) {
                    fragment.binding.timerText.text = i.toString()
                    delay(1000)
                }
            }
            2 -> run {
                for (i2 in 10 downTo 1) {
                    fragment.binding.timerText.text = i2.toString()
                    delay(1000)
                }
            }
        }
        fragment.binding.timerText.text = ""
        // These are checked after the countdown because the fragment may have been detached, or
        // the use case cleared, while it waited.
        if (fragment.isAdded && fragment.imageCapture != null && fragment.isReadyToCapture()) {
            val imageCapture = fragment.imageCapture
            val metadata = ImageCapture.Metadata()
            // Only front-camera shots are marked for horizontal mirroring in the saved image.
            metadata.isReversedHorizontal = fragment.cameraConfig == CameraSelector.DEFAULT_FRONT_CAMERA
            val outputOptions: ImageCapture.OutputFileOptions = if (29 <= android.os.Build.VERSION.SDK_INT) {
                val pATH = fragment.getDirectory()
                val contentValues = ContentValues()
                // The display name is the current epoch milliseconds, and getDirectory() becomes
                // the relative path inside the primary external images collection.
                contentValues.put("_display_name", System.currentTimeMillis())
                contentValues.put("mime_type", "image/jpeg")
                contentValues.put("relative_path", pATH)
                val contentResolver = context.contentResolver
                val contentUri = MediaStore.Images.Media.getContentUri("external_primary")
                ImageCapture.OutputFileOptions.Builder(contentResolver, contentUri, contentValues)
                        .setMetadata(metadata)
                        .build()
            } else {
                val dIR_AB = fragment.getDirectory()
                // Older releases write straight to a file, so the directory is created first;
                // mkdirs() returns false without throwing if the directory already exists or
                // cannot be made.
                File(dIR_AB).mkdirs()
                val outputFile = File(fragment.getDirectory(), "${System.currentTimeMillis()}.jpg")
                ImageCapture.OutputFileOptions.Builder(outputFile)
                        .setMetadata(metadata)
                        .build()
            }
            if (imageCapture != null) {
                imageCapture.takePicture(
                        outputOptions,
                        if (28 <= android.os.Build.VERSION.SDK_INT) context.mainExecutor else ContextCompat.getMainExecutor(context),
                        CameraCallbackAdapter(fragment, 11)
                )
            }
        }
    }
