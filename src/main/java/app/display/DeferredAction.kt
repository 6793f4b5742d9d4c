/*
 * Runs one of four deferred jobs, picked by the kind set in the constructor. The two fields hold
 * that job's inputs, and flag acts as an option or as run-once state. The swipe and lifecycle
 * constructors fix their kind. The generic constructor takes any kind, where 0 is the texture
 * upload and other values outside 1 and 2 use the executor path.
 */
package app.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.opengl.GLES20
import android.opengl.GLUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior
import java.util.concurrent.Executor
import runnables.IndexedRunnable

/**
 * A [Runnable] whose work is chosen by [kind]: uploading a bitmap as a GL texture,
 * settling a swipe-to-dismiss drag, dispatching a lifecycle event once, or handing
 * a task to an executor.
 */
class DeferredAction : Runnable {

  @JvmField
  val kind: Int
  /**
   * Its type depends on kind: a ClickCounter for 0, the behavior for 1, the event for 2. The
   * executor path does not read it.
   */
  @JvmField
  val first: Any?
  @JvmField
  val second: Any?
  @JvmField
  var flag: Boolean = false

  /**
   * Here flag means the dismiss callback fires once settling finishes.
   */
  constructor(first: SwipeDismissBehavior<*>, second: View, flag: Boolean) {
    kind = 1
    this.first = first
    this.second = second
    this.flag = flag
  }

  /**
   * The event goes into first and the registry into second, the order that run expects for kind 2.
   */
  constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
    kind = 2
    this.first = event
    this.second = registry
  }

  /**
   * Starts with flag false. For kind 0, flag must be set afterwards to recycle the source bitmap.
   */
  constructor(kind: Int, first: Any?, second: Any?) {
    this.kind = kind
    this.first = first
    this.second = second
    flag = false
  }

  override fun run() {
    val f = first
    val s = second
    when (kind) {
      0 -> {
        val counter = f as ClickCounter
        val baseBitmap = s as Bitmap
        // Odd widths get one transparent column added before the upload.
        val paddedBitmap = if (baseBitmap.width % 2 == 1) {
          // For example, a 101-pixel-wide bitmap becomes 102 wide. The original is drawn at the
          // origin, so the extra column is at x = 101.
          Bitmap.createBitmap(baseBitmap.width + 1, baseBitmap.height, Bitmap.Config.ARGB_8888).apply {
            setDensity(baseBitmap.density)
            val canvas = Canvas(this)
            canvas.drawARGB(0, 0, 0, 0)
            canvas.drawBitmap(baseBitmap, 0f, 0f, null)
          }
        } else {
          null
        }

        val bitmapToUse: Bitmap = paddedBitmap ?: baseBitmap
        val existingHandle = counter.textureId
        val resultArray = IntArray(1)

        // -1 marks a counter that has no texture yet. In that case a texture is created with
        // linear filtering and edge clamping, then the full image is uploaded.
        if (existingHandle == -1) {
          GLES20.glGenTextures(1, resultArray, 0)
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resultArray[0])
          GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
          GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
          GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
          GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
          GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmapToUse, 0)
        } else {
          // Reuses the existing texture and overwrites its pixels from the origin. The image is
          // not reallocated, so it should not be larger than the first upload.
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, existingHandle)
          GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmapToUse)
          resultArray[0] = existingHandle
        }

        // This recycles the source bitmap. When padding was added, the padded copy is recycled
        // separately below.
        if (flag) {
          baseBitmap.recycle()
        }

        counter.textureId = resultArray[0]
        paddedBitmap?.recycle()
        // Records the unpadded size, which is 101 in the example above, not the 102-pixel texture
        // width.
        counter.width = baseBitmap.width
        counter.height = baseBitmap.height
        counter.notifyUpdated()
      }
      // While continueSettling returns true, the action posts itself again for the next animation
      // frame. The dismiss listener is called only on the first run where settling has stopped,
      // and only if flag is set.
      1 -> {
        val swipeBehavior = f as SwipeDismissBehavior<*>
        val helper = swipeBehavior.a
        val view = s as View

        if (helper != null && helper.continueSettling()) {
          view.postOnAnimation(this)
        } else if (flag) {
          swipeBehavior.b?.onDismiss(view)
        }
      }
      // flag makes this one-shot: the event is delivered on the first run, and later runs do
      // nothing.
      2 -> {
        if (!flag) {
          (s as LifecycleRegistry).handleLifecycleEvent(f as Lifecycle.Event)
          flag = true
        }
      }
      else -> {
        // Wraps this action in an IndexedRunnable with index 6 and hands it to the executor held
        // in second.
        val task = IndexedRunnable(this, 6)
        (s as Executor).execute(task)
      }
    }
  }
}
