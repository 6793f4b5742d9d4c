/*
 * Checks, under Robolectric, how PhotoEditorPickerCallback routes camera and gallery results, and
 * how preparePreviewBitmap sizes the blend texture. Each test finds the current screen through the
 * nav host's primary navigation fragment. It hands the callback a result directly, then idles the
 * main looper so the navigation the callback posts takes effect. The blend test writes the
 * fragment's static editBitmap and blend_bitmap before each prepare, so that setup must come
 * before the call.
 */
package lib.module.photoeditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.navigation.fragment.NavHostFragment
import com.solviren.hdphotoeditor.R
import lib.module.photoeditor.fragments.PhotoEditorFragment
import lib.module.photoeditor.fragments.PhotoEditorPickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.editor.ui.PhotoEditorPickerCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import photo.editor.ui.preparePreviewBitmap
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoEditorModuleTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets a freshly set up activity
     * that starts at the picker.
     */
    private val controller = Robolectric.buildActivity(PhotoEditorActivity::class.java).setup()
    private val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment

    private fun current() = host.childFragmentManager.primaryNavigationFragment

    /**
     * Writes a 40x30 solid red PNG under a fixed name in the app cache and returns its file Uri;
     * each call overwrites the previous file.
     */
    private fun photo(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun cameraResultWithItsUriOpensTheEditorAndACancelOrNoPickedPhotoClosesTheModule() {
        val picker = current() as PhotoEditorPickerFragment
        val data = Intent().putExtra("result_uri", photo().toString())
        // Kind 1 receives an ActivityResult whose result_uri extra holds the photo's Uri as a
        // string; the editor opening shows that the string is read back as the picked photo.
        PhotoEditorPickerCallback(picker, 1).onActivityResult(ActivityResult(Activity.RESULT_OK, data))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is PhotoEditorFragment)

        // the camera cancelled (kind 1), the gallery gave no photo (kind 0)
        for ((kind, result) in listOf(1 to ActivityResult(Activity.RESULT_CANCELED, null), 0 to null)) {
            // Each failing case finishes its activity, so each one builds its own activity and
            // host instead of reusing the first.
            val second = Robolectric.buildActivity(PhotoEditorActivity::class.java).setup().get()
            val secondHost = second.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
            PhotoEditorPickerCallback(secondHost.childFragmentManager.primaryNavigationFragment as PhotoEditorPickerFragment, kind).onActivityResult(result)
            assertTrue(second.isFinishing)
        }
    }

    /**
     * Launches the suspending preparePreviewBitmap in the fragment's lifecycle scope and polls up
     * to 100 times, 10 ms apart. It idles the main looper each round so main-thread continuations
     * can run. After about one second it returns even if done never became true, and the asserts
     * that follow then decide the result.
     */
    private fun prepare(editor: PhotoEditorFragment) {
        var done = false
        editor.lifecycleScope.launch { preparePreviewBitmap(editor); done = true }
        var waited = 0
        while (!done && waited++ < 100) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun blendTextureTakesTheSizeOfANonSquarePhotoOnly() {
        // Kind 0 is handed a bare Uri, not an ActivityResult.
        PhotoEditorPickerCallback(current() as PhotoEditorPickerFragment, 0).onActivityResult(photo())
        shadowOf(Looper.getMainLooper()).idle()
        val editor = current() as PhotoEditorFragment
        // Both static bitmaps are set after the editor has opened, so prepare works on exactly
        // these sizes whatever loading the picked photo stored there; a 40x30 photo is not square
        // and the 10x10 texture becomes 40x30.
        PhotoEditorFragment.editBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        PhotoEditorFragment.blend_bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        prepare(editor)
        assertEquals(40, PhotoEditorFragment.blend_bitmap.width)
        assertEquals(30, PhotoEditorFragment.blend_bitmap.height)

        // With a square 20x20 photo, the 10x10 texture keeps its width of 10.
        PhotoEditorFragment.editBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        PhotoEditorFragment.blend_bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        prepare(editor)
        assertEquals(10, PhotoEditorFragment.blend_bitmap.width)
    }
}
