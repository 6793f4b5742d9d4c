package com.canhub.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import com.velberel.module.zalvono.BgRemovedActivity
import cropping.BitmapPreviewView
import holder.BitmapHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropperJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The cropper library asks the GPU (EGL) for its largest texture before it decodes; Robolectric
     * has no GPU, so the device's answer is set as a common device reports it.
     */
    @Before
    fun gpuMaxTextureSize() {
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
    }

    /** A grey photo with a red subject in its middle, as the picker or the camera hands it over. */
    private fun photo(width: Int, height: Int): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.LTGRAY)
            drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, Paint().apply { color = Color.RED })
        }
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Opens the cropper on the photo (extra photo_uri, as the background changer does) and waits for the async load. */
    private fun open(uri: Uri): CropperActivity {
        val intent = Intent(app, CropperActivity::class.java).putExtra("photo_uri", uri.toString())
        val activity = Robolectric.buildActivity(CropperActivity::class.java, intent).setup().get()
        waitFor { activity.binding.cropImageView.getCroppedImage() != null }
        return activity
    }

    @Test
    fun ovalCropIsSavedAndGoesOnToTheBackgroundScreen() {
        val activity = open(photo(400, 300))
        val view = activity.binding.cropImageView

        activity.binding.ovalButton.performClick()
        assertEquals(CropImageView.CropShape.OVAL, view.cropShape)
        assertTrue(view.isShowCropOverlay)
        assertEquals(View.VISIBLE, activity.binding.imgSave.visibility)
        val expected = view.getCroppedImage()!!

        activity.binding.imgSave.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BgRemovedActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isCircle", false))
        assertEquals(expected.width, BitmapHolder.bitmap!!.width)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rectangleResetAndCancel() {
        val activity = open(photo(400, 300))
        val view = activity.binding.cropImageView
        activity.binding.rectangleButton.performClick()
        assertEquals(CropImageView.CropShape.RECTANGLE, view.cropShape)

        activity.binding.resetButton.performClick()
        assertFalse(view.isShowCropOverlay)
        assertTrue(activity.binding.cropContainer.getChildAt(0) is BitmapPreviewView)
        activity.binding.ovalButton.performClick()
        assertEquals(0, activity.binding.cropContainer.childCount)

        activity.binding.cancelButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** Recognize on a portrait (blue wall, a head, a red shirt along the whole bottom edge): the wall goes, the person is cut out. */
    @Test
    fun recognizeHalvesATallCropAndCutsTheSubjectOut() {
        val portrait = Bitmap.createBitmap(500, 1600, Bitmap.Config.ARGB_8888)
        Canvas(portrait).apply {
            drawColor(Color.BLUE)
            drawRect(200f, 400f, 300f, 600f, Paint().apply { color = Color.rgb(230, 185, 155) })
            drawRect(0f, 1120f, 500f, 1600f, Paint().apply { color = Color.RED })
        }
        val file = File(app.cacheDir, "portrait.png")
        file.outputStream().use { portrait.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = open(Uri.fromFile(file))
        assertTrue(activity.binding.cropImageView.getCroppedImage()!!.height > 1000)
        // The device has memory to spare for the cut-out (removeBackgroundJob asks before its second pass).
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { availMem = 1L shl 30 })

        activity.binding.recognizeButton.performClick()
        waitFor { activity.isFinishing }

        // Halved to 250x800, then cut to the person: from the top of the head (y 200) to the bottom, full width.
        val cutOut = BitmapHolder.bitmap!!
        assertEquals(250 to 600, cutOut.width to cutOut.height)
        assertTrue(cutOut.hasAlpha())
        assertEquals(Color.TRANSPARENT, cutOut.getPixel(2, 2))
        assertEquals(Color.rgb(230, 185, 155), cutOut.getPixel(125, 50))
        assertEquals(Color.RED, cutOut.getPixel(2, 590))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BgRemovedActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noPickedImageEndsTheCropper() {
        val activity = Robolectric.buildActivity(CropperActivity::class.java).setup().get()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
