/*
 * Captures the pixels of the activity's canvas container as a bitmap and passes it to
 * ResultActionCallback kind 3, or shows an error toast when no bitmap is obtained. After a 500 ms
 * pause it posts an ActivityRunnable to the UI thread, then waits 100 ms more before capturing. On
 * API 26 and above it copies the container's window region with PixelCopy, and the result arrives
 * on the main looper. Older versions copy the root view's drawing cache on the calling thread
 * instead.
 */
package app.zalvono.processing

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.widget.Toast
import app.cydelin.ResultActionCallback
import app.runnables.ActivityRunnable
import com.solviren.hdphotoeditor.R
import com.velberel.module.zalvono.BgRemovedActivity
import kotlinx.coroutines.delay

suspend fun captureScreenshotJob(activity: BgRemovedActivity) {
    delay(500)
    BgRemovedActivity.DEFAULT_ID
    activity.runOnUiThread(ActivityRunnable(activity, 8, 9))
    // This is only a fixed pause, so it does not wait for the posted runnable to finish.
    delay(100)


    val containerView = activity.binding.flCanvas
    // ResultActionCallback kind 3 casts to a non-null Bitmap, so a failed copy (null) shows a toast
    // instead of reaching it.
    val screenshotCallback: (Bitmap?) -> Any? = { bitmap ->
        if (bitmap == null) Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        else ResultActionCallback(activity, 3)(bitmap)
    }

    if (Build.VERSION.SDK_INT >= 26) {
        // With no window the function returns without invoking the callback, so no toast appears.
        val window = activity.window ?: return
        // The container needs a nonzero width and height here, because createBitmap rejects zero
        // sizes outside the try.
        val bitmap = Bitmap.createBitmap(
            containerView.width,
            containerView.height,
            Bitmap.Config.ARGB_8888
        )

        // Get the location of the view in the window
        val locationOfViewInWindow = IntArray(2)
        // Window coordinates become the source rect; a 1080x1080 container at (0, 200) gives
        // Rect(0, 200, 1080, 1280).
        containerView.getLocationInWindow(locationOfViewInWindow)

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PixelCopy.request(
                    window,
                    Rect(
                        locationOfViewInWindow[0],
                        locationOfViewInWindow[1],
                        locationOfViewInWindow[0] + containerView.width,
                        locationOfViewInWindow[1] + containerView.height
                    ),
                    bitmap,
                    {
                        // On any non-success code the allocated bitmap is dropped and null leads
                        // to the toast.
                        if (it == PixelCopy.SUCCESS) {
                            screenshotCallback.invoke(bitmap)
                        } else {
                            screenshotCallback.invoke(null)
                        }
                    },
                    Handler(Looper.getMainLooper())
                )
            }
        } catch (e: IllegalArgumentException) {
            // PixelCopy may throw IllegalArgumentException
            e.printStackTrace()
            // Posting to the main looper delivers the failure on the same thread that PixelCopy's
            // listener uses.
            Handler(Looper.getMainLooper()).post { screenshotCallback.invoke(null) }
        }
    } else {
        // This branch captures the whole root view, not just the container.
        val rootView = containerView.rootView;
        rootView.isDrawingCacheEnabled = true
        // The copy keeps the pixels after the cache is disabled on the next line.
        val bitmap = Bitmap.createBitmap(rootView.drawingCache)
        rootView.isDrawingCacheEnabled = false
        screenshotCallback.invoke(bitmap)
    }
}
