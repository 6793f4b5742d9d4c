package bgremover

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.os.bundleOf
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.velberel.module.zalvono.BgRemovedActivity
import com.velberel.module.zalvono.PreviewActivity
import holder.BitmapHolder

/**
 * What the background changer does after its interstitial: 0 saves (the background with its
 * stickers is drawn into BitmapHolder and the preview opens), 1 opens the gallery picker, any other
 * kind opens the camera.
 */
class AdDoneAction(@JvmField val activity: BgRemovedActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val canvasView = activity.binding.secondaryView.parent as View
                if (canvasView.width == 0 || canvasView.height == 0) return
                val bitmap = Bitmap.createBitmap(canvasView.width, canvasView.height, Bitmap.Config.ARGB_8888)
                canvasView.draw(Canvas(bitmap))
                BitmapHolder.bitmap = bitmap
                val intent = Intent(activity.applicationContext, PreviewActivity::class.java)
                activity.intent.extras?.let { intent.putExtras(it) }
                activity.cameraLauncher.launch(intent)
            }
            1 -> activity.galleryLauncher.launch("image/*")
            else -> {
                val intent = Intent(activity.applicationContext, HDCameraMainActivity::class.java)
                intent.putExtras(bundleOf("camera_event" to "bg_changer"))
                activity.permissionLauncher.launch(intent)
            }
        }
    }
}
