package lib.module.photoeditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.navigation.fragment.NavHostFragment
import app.creation.DirectoryType
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import lib.module.photocore.MyCreationActivity
import lib.module.photocore.ShowImageActivity
import lib.module.photoeditor.fragments.PhotoEditorFragment
import lib.module.photoeditor.fragments.PhotoEditorPickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import photo.editor.ui.PhotoPickCallback
import java.io.File
import testsupport.waitFor
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AssetViewHolder
import app.adapters.ColorViewHolder
import org.robolectric.shadows.ShadowDialog
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/** The photo editor as home button 1 opens it: the picker's buttons, then the editor's save. */
@RunWith(RobolectricTestRunner::class)
class PhotoEditorJobsTest {
    private val keys = ConfigKeys("banner_key", "native_key", "inter_key")
    private val intent = Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, keys)
    private val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
    private val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment

    private fun current() = host.childFragmentManager.primaryNavigationFragment
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: android.view.View) {
        ads.support.AdUtils.lastClickTime = 0L
        view.performClick()
        idle()
    }

    private fun photo(color: Int = Color.BLUE): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Taps the gallery button and hands the picker's request a photo: the editor opens with it. */
    private fun openEditor(color: Int = Color.BLUE): PhotoEditorFragment {
        click((current() as PhotoEditorPickerFragment).binding!!.btnGallery)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo(color)))
        idle()
        val editor = current() as PhotoEditorFragment
        waitFor { editor.binding!!.previewImage.drawable != null }
        return editor
    }

    @Test
    fun galleryButtonAsksThePhotoPickerAndThePickedPhotoOpensTheEditor() {
        val editor = openEditor()
        assertTrue(editor.imageLoaded)
        assertEquals(40, PhotoEditorFragment.editBitmap!!.width)
    }

    @Test
    fun cameraDownloadsAndCloseButtons() {
        val picker = current() as PhotoEditorPickerFragment
        click(picker.binding!!.btnCamera)
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("module", camera.getStringExtra("camera_event"))
        click(picker.binding!!.btnDownloads)
        val creations = shadowOf(activity).nextStartedActivity
        assertEquals(MyCreationActivity::class.java.name, creations.component!!.className)
        assertEquals(DirectoryType.EDITOR, creations.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE"))
        click(picker.binding!!.btnClose)
        assertTrue(activity.isFinishing)
    }

    /** Save with a crop ratio and a sticker: the saved image is the crop, with the sticker and without the crop frame or the sticker's border and handles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveWritesTheEditedPreviewAndOpensTheResultScreen() {
        val editor = openEditor()
        val screen = editor.binding!!
        click(screen.cropList.findViewHolderForAdapterPosition(2)!!.itemView)
        click(screen.stickerList.findViewHolderForAdapterPosition(0)!!.itemView)
        val grid = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        click((item(grid, 0) as AssetViewHolder).binding.image)
        val image = save(editor, 400, 300)
        // The 40x30 photo fills 400x300: its 1:1 crop is square, 80% (the cropper's initial padding) to all of the photo's
        // height, as the crop view was first laid out; blue up to its corners, the 100 px sticker in its middle.
        assertTrue(image.width == image.height && image.width in 240..300)
        assertEquals(listOf(Color.BLUE, Color.BLUE, Color.rgb(255, 200, 0)), listOf(image.getPixel(2, 2), image.getPixel(60, 150), image.getPixel(150, 150)))
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        assertTrue(pixels.none { it == Color.parseColor("#E91E63") })
    }

    /** Lays the preview out at width x height, taps Save and answers the saved image that the result screen opens. */
    private fun save(editor: PhotoEditorFragment, width: Int, height: Int): Bitmap {
        val exactly = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        editor.binding!!.previewContainer.measure(exactly(width), exactly(height))
        editor.binding!!.previewContainer.layout(0, 0, width, height)
        editor.requireView().findViewById<android.view.View>(R.id.btnSave).performClick()
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(R.string.M_COLLAGE_SAVED), ShadowToast.getTextOfLatestToast())
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, result.component!!.className)
        assertEquals(DirectoryType.EDITOR, result.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE"))
        val saved = Uri.parse(result.getStringExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR"))
        assertEquals(editor.savedUri, saved)
        return activity.contentResolver.openInputStream(saved)!!.use { android.graphics.BitmapFactory.decodeStream(it) }
    }

    /** Save without a crop: the 40x30 photo shown 400x300 in a 400x400 preview is saved alone, without the empty bands or the empty text field's hint. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveWithoutACropWritesThePhotoAlone() {
        val image = save(openEditor(), 400, 400)
        assertEquals(400 to 300, image.width to image.height)
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        assertTrue(pixels.all { it == Color.BLUE })
    }

    @Test
    fun grantedStoragePermissionRunsThePendingSaveAndADenialOnlyTellsSo() {
        val editor = openEditor()
        var runs = 0
        editor.pendingTask = Runnable { runs++ }
        PhotoPickCallback(editor, 1).onActivityResult(false)
        assertEquals(activity.getString(R.string.cmn_permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(0, runs)
        PhotoPickCallback(editor, 1).onActivityResult(true)
        assertEquals(1, runs)
    }

    /** Edit: an adjust tool's slider sets its filter's parameter, a blend mode becomes the preview filter, an overlay is drawn over the preview, the frame slider pads it. */
    @Test
    fun adjustBlendOverlayAndFrameToolsWorkOnThePreview() {
        val editor = openEditor()
        val screen = editor.binding!!
        screen.toolList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.seekBar.progress = 75
        val contrast = GPUImageContrastFilter::class.java.getDeclaredField("contrast").apply { isAccessible = true }
        assertEquals(1.5f, contrast.getFloat(editor.currentFilter as GPUImageContrastFilter), 0.001f)

        click(screen.blendList.findViewHolderForAdapterPosition(3)!!.itemView)
        waitFor { editor.currentFilter is GPUImageScreenBlendFilter }
        assertEquals(3, editor.filterIndex)
        assertTrue((editor.currentFilter as GPUImageTwoInputFilter).bitmap === PhotoEditorFragment.blend_bitmap)

        click(screen.overlayCategoryList.findViewHolderForAdapterPosition(7)!!.itemView)
        click(screen.filterList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(screen.overlayTexture.drawable != null && screen.overlayTexture.imageAlpha == 90)

        screen.frameSeekBar.progress = 12
        assertEquals(12, screen.previewContainer.paddingLeft)
    }

    /** Back to the picker and a second photo: a blend mode blends the new photo, not a copy of the first. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBlendModeOnASecondPhotoBlendsThatPhoto() {
        openEditor()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val editor = openEditor(Color.RED)
        click(editor.binding!!.blendList.findViewHolderForAdapterPosition(3)!!.itemView)
        waitFor { editor.currentFilter is GPUImageScreenBlendFilter }
        assertEquals(Color.RED, (editor.currentFilter as GPUImageTwoInputFilter).bitmap.getPixel(20, 15))
    }

    /** A list's row as its adapter makes and binds it (rows off screen are not laid out). */
    private fun item(list: RecyclerView, position: Int): RecyclerView.ViewHolder =
        list.adapter!!.let { it.createViewHolder(list, it.getItemViewType(position)).also { holder -> it.bindViewHolder(holder, position) } }

    /** Edit: a crop ratio fixes the crop frame, the colour lists colour the background and the text (stickers: the save test). */
    @Test
    fun cropRatioAndColoursWorkOnThePreview() {
        val editor = openEditor()
        val screen = editor.binding!!
        click(screen.cropList.findViewHolderForAdapterPosition(3)!!.itemView)
        assertTrue(screen.cropView.isFixAspectRatio)
        assertEquals(4 to 5, screen.cropView.aspectRatio.first to screen.cropView.aspectRatio.second)

        click((item(screen.bgColorList, 2) as ColorViewHolder).binding.image)
        assertEquals(Color.RED, (screen.backgroundView.background as ColorDrawable).color)
        click((item(screen.textColorList, 10) as ColorViewHolder).binding.image)
        assertEquals(Color.parseColor("#2850ff"), screen.textInput.currentTextColor)

    }
}
