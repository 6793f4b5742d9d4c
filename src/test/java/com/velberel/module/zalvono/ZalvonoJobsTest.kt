/*
 * Robolectric tests that drive the zalvono screens from start to finish. The selection screen
 * hands off to the cropper. The background-removed screen composes a cut-out over a chosen
 * background and passes the result to the preview. The preview saves, shares and answers done and
 * back. BitmapHolder is a shared slot that carries bitmaps between screens, so setUp clears it and
 * each test that needs an input bitmap fills it before building its activity. Loading, listing and
 * saving finish off the main thread, so tests idle the main looper or poll with waitFor before
 * asserting.
 */
package com.velberel.module.zalvono

import ads.support.AdUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.canhub.cropper.CropperActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import holder.BitmapHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ZalvonoJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every screen here is started with these keys under the "configKeys" extra; the cropper test
     * checks that they reach the cropper.
     */
    private val keys = ConfigKeys(null, null, null)

    @Before
    fun setUp() {
        // BitmapHolder.bitmap outlives a single test, so clearing it keeps a bitmap set by an
        // earlier test from being read by a later one.
        BitmapHolder.bitmap = null
    }

    /**
     * Writes a 200×160 solid green PNG into the cache directory and returns its file URI. Each
     * call overwrites the same "picked.png". The width of 200 is read back later from the
     * cropper's whole-image rect.
     */
    private fun photo(): Uri {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun theGalleryOptionOpensTheCropperWithThePickedPhoto() {
        val start = Intent(context, SelectionActivity::class.java).putExtra("configKeys", keys)
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, start).setup().get()
        selection.findViewById<View>(R.id.zalvonoSelectionGallery).performClick()
        // Runs the work the click queued on the main thread before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(selection).nextStartedActivity
        assertEquals(CropperActivity::class.java.name, next.component!!.className)
        // After launching the cropper, the selection screen is finishing, so it is not left under
        // it.
        assertTrue(selection.isFinishing)

        val cropper = Robolectric.buildActivity(CropperActivity::class.java, next).setup().get()
        // On setup the cropper itself asks for a photo with ACTION_GET_CONTENT, and the test
        // answers that request.
        val pick = shadowOf(cropper).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = photo()
        // Returns the PNG's URI as a RESULT_OK answer to the pick, as a gallery would.
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The image is loaded asynchronously, so the test polls until the crop view reports its
        // URI.
        waitFor { cropper.binding.cropImageView.imageUri != null }
        assertEquals(photo, cropper.binding.cropImageView.imageUri)
        // 200 equals the width of the bitmap written by photo(), which shows that the whole file
        // was decoded, not a crop or a scaled copy.
        assertEquals(200, cropper.binding.cropImageView.wholeImageRect!!.width())
        assertNotNull(cropper.configKeys)
    }

    @Test
    fun theCutOutIsComposedOverTheBackgroundAndSavedToThePreview() {
        // The screen reads its cut-out from BitmapHolder while it is created, so the bitmap must
        // be in place before the activity is built.
        BitmapHolder.bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val start = Intent(context, BgRemovedActivity::class.java).putExtra("configKeys", keys).putExtra("isCircle", false)
        // visible() attaches the window so the views are laid out and have real widths, which the
        // final width check needs.
        val screen = Robolectric.buildActivity(BgRemovedActivity::class.java, start).setup().visible().get()
        val stickers = screen.findViewById<android.widget.FrameLayout>(R.id.zalvonoStickers)
        // On creation the cut-out is placed as the only child of the sticker frame.
        assertEquals(1, stickers.childCount)
        screen.loadImage(photo())
        shadowOf(Looper.getMainLooper()).idle()
        // Once a background photo is loaded, the save button shows.
        assertEquals(View.VISIBLE, screen.binding.saveLayout.visibility)

        screen.binding.saveLayout.performClick()
        // Saving posts work, so each poll advances the main looper by 200 ms until a
        // launch-for-result has been queued.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); shadowOf(screen).peekNextStartedActivityForResult() != null }
        val preview = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PreviewActivity::class.java.name, preview.intent.component!!.className)
        assertNotNull(BitmapHolder.bitmap)
        // The composed picture goes to the preview through BitmapHolder, and its width equals the
        // sticker frame's on-screen width.
        assertEquals(stickers.width, BitmapHolder.bitmap!!.width)
    }

    @Test
    fun thePreviewSavesSharesAndAnswersDoneAndBack() {
        BitmapHolder.bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }
        val start = Intent(context, PreviewActivity::class.java).putExtra("configKeys", keys)
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, start).setup().get()
        preview.findViewById<View>(R.id.btn_share).performClick()
        // Sharing before anything is saved is refused with this toast and starts no activity.
        assertEquals("Save the image first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        preview.findViewById<View>(R.id.btn_save).performClick()
        // The gallery save finishes asynchronously, and imageUri is set only once it succeeds.
        waitFor { preview.imageUri != null }
        assertNotNull("the picture is saved to the gallery", preview.imageUri)

        // Clears the recorded click time so the share tap is not dropped as a quick repeat of the
        // save tap.
        AdUtils.lastClickTime = 0
        preview.findViewById<View>(R.id.btn_share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val share = shadowOf(preview).nextStartedActivity
        // The share may be wrapped in a chooser; if so, the send intent is its EXTRA_INTENT,
        // otherwise it is the started intent itself.
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream is the same URI that the save produced.
        assertEquals(preview.imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM))

        preview.findViewById<View>(R.id.zalvonoDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        // A fresh preview is built from the same intent because the first one has already set its
        // result.
        val again = Robolectric.buildActivity(PreviewActivity::class.java, start).setup().get()
        again.findViewById<View>(R.id.zalvonoBack).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        assertTrue(again.isFinishing)
    }

    /** The gallery save writes WebP (lossless) and names the file so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePreviewSavesAWebpNamedAsOne() {
        // The media store support is installed before the save so the saved URI can be queried and
        // read back through the content resolver.
        testsupport.installMediaStore(context)
        BitmapHolder.bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, Intent(context, PreviewActivity::class.java).putExtra("configKeys", keys)).setup().get()
        preview.findViewById<View>(R.id.btn_save).performClick()
        waitFor { preview.imageUri != null }
        // Reads the saved row's DISPLAY_NAME column.
        val name = context.contentResolver.query(preview.imageUri!!, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // A WebP file is a RIFF container: bytes 0–3 read "RIFF", 4–7 hold a size and 8–11 read
        // "WEBP", so 12 bytes are enough to check the format.
        val head = context.contentResolver.openInputStream(preview.imageUri!!)!!.use { it.readNBytes(12) }
        assertEquals("WEBP", String(head, 8, 4))
        assertTrue(name, name.endsWith(".webp"))
    }

    /** The wallpaper list is the device's gallery: its two photos are two backgrounds, and the restore entry (first) brings back the first. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWallpaperOfTheListBecomesTheBackgroundAndTheRestoreEntryLeadsTheList() {
        // Two 20×20 PNGs, one green and one yellow, each named after its colour value, become the
        // device gallery.
        val gallery = listOf(Color.GREEN, Color.YELLOW).map { color ->
            File(context.cacheDir, "$color.png").apply { outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
        testsupport.installMediaStore(context, gallery)
        BitmapHolder.bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val start = Intent(context, BgRemovedActivity::class.java).putExtra("configKeys", keys)
        val screen = Robolectric.buildActivity(BgRemovedActivity::class.java, start).setup().visible().get()
        val list = screen.binding.photoRecycler as RecyclerView
        // The list fills asynchronously; the test polls until both photos and the leading entry
        // are bound.
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        // No background has been chosen yet, so save stays hidden.
        assertEquals(View.GONE, screen.binding.saveLayout.visibility)
        // findViewHolderForAdapterPosition only returns holders that have been laid out, so the
        // list is given a 1000×200 box first.
        list.measure(0, 0); list.layout(0, 0, 1000, 200)
        // Taps a view, waits until the image view holds a different drawable object, and returns
        // the colour at (5, 5) of that drawable's bitmap.
        fun background(tap: View): Int {
            val before = screen.binding.imageView.drawable
            tap.performClick()
            waitFor { screen.binding.imageView.drawable.let { it != null && it !== before } }
            return (screen.binding.imageView.drawable as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(5, 5)
        }
        val first = background(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val second = background(list.findViewHolderForAdapterPosition(2)!!.itemView)
        // Compared as sets because the test does not fix which gallery photo comes first in the
        // list.
        assertEquals(setOf(Color.GREEN, Color.YELLOW), setOf(first, second))
        assertEquals("a wallpaper is a background: save shows", View.VISIBLE, screen.binding.saveLayout.visibility)
        // Tapping the zalvonoWallpaperAd view inside the leading entry brings back the first
        // background tapped above.
        assertEquals(first, background(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.zalvonoWallpaperAd)))
    }
}
