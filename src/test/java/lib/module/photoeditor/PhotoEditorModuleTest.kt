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
import photo.editor.ui.DrawableDialogCallback
import app.adapters.AssetImageAdapter
import app.adapters.AssetViewHolder
import app.flipview.FlipImageView
import android.app.Dialog
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertFalse
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import photo.editor.ui.preparePreviewBitmap
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoEditorModuleTest {
    private val controller = Robolectric.buildActivity(PhotoEditorActivity::class.java).setup()
    private val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment

    private fun current() = host.childFragmentManager.primaryNavigationFragment

    private fun photo(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun cameraResultWithItsUriOpensTheEditorAndACancelClosesTheModule() {
        val picker = current() as PhotoEditorPickerFragment
        val data = Intent().putExtra("result_uri", photo().toString())
        PhotoEditorPickerCallback(picker, 1).onActivityResult(ActivityResult(Activity.RESULT_OK, data))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is PhotoEditorFragment)

        val second = Robolectric.buildActivity(PhotoEditorActivity::class.java).setup().get()
        val secondHost = second.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val secondPicker = secondHost.childFragmentManager.primaryNavigationFragment as PhotoEditorPickerFragment
        PhotoEditorPickerCallback(secondPicker, 1).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        assertTrue(second.isFinishing)
    }

    @Test
    fun noPickedPhotoClosesTheModule() {
        PhotoEditorPickerCallback(current() as PhotoEditorPickerFragment, 0).onActivityResult(null)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun stickerPickedFromTheAssetsIsAddedOverThePhotoAndTheDialogCloses() {
        PhotoEditorPickerCallback(current() as PhotoEditorPickerFragment, 0).onActivityResult(photo())
        shadowOf(Looper.getMainLooper()).idle()
        val editor = current() as PhotoEditorFragment
        val dialog = Dialog(controller.get()).apply { show() }
        val ref = Ref.ObjectRef<Any?>().apply { element = dialog }
        val adapter = AssetImageAdapter(controller.get(), 2) { DrawableDialogCallback(editor, ref, 0).invoke(it!!) }
        val holder = adapter.onCreateViewHolder(FrameLayout(controller.get()), 0) as AssetViewHolder
        adapter.onBindViewHolder(holder, 0)
        holder.binding.image.performClick()
        val sticker = editor.binding!!.container.getChildAt(0) as FlipImageView
        assertTrue(sticker.getMainView().let { (it as android.widget.ImageView).drawable } != null)
        assertFalse(dialog.isShowing)
    }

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
        PhotoEditorPickerCallback(current() as PhotoEditorPickerFragment, 0).onActivityResult(photo())
        shadowOf(Looper.getMainLooper()).idle()
        val editor = current() as PhotoEditorFragment
        PhotoEditorFragment.editBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        PhotoEditorFragment.blend_bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        prepare(editor)
        assertEquals(40, PhotoEditorFragment.blend_bitmap.width)
        assertEquals(30, PhotoEditorFragment.blend_bitmap.height)

        PhotoEditorFragment.editBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        PhotoEditorFragment.blend_bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        prepare(editor)
        assertEquals(10, PhotoEditorFragment.blend_bitmap.width)
    }
}
