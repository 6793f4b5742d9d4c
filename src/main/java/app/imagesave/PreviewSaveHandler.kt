/*
 * Saves the edited image to imagePath on the main thread, then reports the result to
 * previewHolder's fragment, and only while that fragment is still added. On success it stores the
 * URI, queues a media scan on API 29 and later, and calls onImageSaved; on failure it posts a
 * PreviewRunnable to the UI thread.
 */
package app.imagesave

import android.app.Activity
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.camera3.PreviewRunnable
import imagesaver.ImageSaveTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import savelistener.OverlayPosition

class PreviewSaveHandler(private val host: EditorToolController, private val imagePath: String, private val sourceModel: SourceModel, private val previewHolder: OverlayPosition) {
   suspend fun execute() {
      // The whole block runs on Dispatchers.Main, and execute suspends until saveImage returns its
      // result.
      val result = withContext(Dispatchers.Main) {
         host.photoEditorView.a()
         val photoEditorView = host.photoEditorView
         val boxHelper = host.boxHelper
         // the editor's context has to be an Activity
         (host.context as Activity).window
         ImageSaveTask(photoEditorView, boxHelper, sourceModel).saveImage(imagePath)
      }
      when (result) {
         is ActionCallback -> {
            // The isAdded check keeps requireActivity and lifecycleScope from being used on a
            // detached fragment.
            if (previewHolder.fragment.isAdded) previewHolder.run {
               val model = fragment
               val imageUri = uri
               model.imageUri = imageUri
               val mediaHelper = model.mediaHelper
               if (mediaHelper != null) {
                  val contentResolver = model.requireActivity().contentResolver
                  if (Build.VERSION.SDK_INT >= 29) {
                     // The scan is skipped when mediaHelper has no executor.
                     mediaHelper.executor?.submit(Runnable { mediaHelper.scanSavedImage(contentResolver) })
                  }
               }
               model.lifecycleScope.launch {
                  model.onImageSaved(imageUri)
               }
            }
         }
         is SaveFailure -> {
            val mE: Throwable? = result.exception
            if (previewHolder.fragment.isAdded && previewHolder.fragment.requireActivity() != null) {
               previewHolder.fragment.requireActivity().runOnUiThread(PreviewRunnable(previewHolder.fragment, 1))
            }
         }
         else -> {
            // Any result other than ActionCallback or SaveFailure makes execute throw.
            throw NoWhenBranchMatchedException()
         }
      }
   }   
}
