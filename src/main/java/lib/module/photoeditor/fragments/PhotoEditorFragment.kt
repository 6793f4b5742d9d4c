package lib.module.photoeditor.fragments

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.makeup.EditorOptionAdapter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import lib.module.photoeditor.databinding.EditorScreen
import photo.editor.ui.PhotoEditorFragmentArgs
import photo.editor.ui.PhotoPickCallback
import photo.editor.ui.saveViewAsImage
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Editor screen: loads the photo named by the "uri" argument through PhotoPickCallback, which
 * decodes it into editBitmap and prepares the preview.
 */
class PhotoEditorFragment : Fragment() {
    companion object {
        @JvmField
        var editBitmap: Bitmap? = null

        /** The colour filter last bound or picked in the filter list (ColorMatrix scales and saturation). */
        var redScale = 1f
        var greenScale = 1f
        var blueScale = 1f
        var saturation = 1f

        private var blendTexture: Bitmap? = null

        /** The blend texture; until one is chosen it is a copy of the photo being edited. */
        var blend_bitmap: Bitmap
            get() = blendTexture ?: editBitmap!!.copy(Bitmap.Config.ARGB_8888, false).also { blendTexture = it }
            set(value) {
                blendTexture = value
            }

        fun createFilter(fragment: PhotoEditorFragment, filterClass: Class<out GPUImageFilter>): GPUImageFilter =
            filterClass.getDeclaredConstructor().newInstance()

        /** Callable from any thread: the bitmap is set on the view's own thread. */
        @JvmStatic
        fun showBitmap(view: ImageView?, bitmap: Bitmap?) {
            view?.post { view.setImageBitmap(bitmap) }
        }
    }

    var binding: EditorScreen? = null
    var imageLoaded = false
    var pendingTask: Runnable? = null

    /** The image saveViewAsImage last saved. */
    var savedUri: Uri? = null

    /** Asks for WRITE_EXTERNAL_STORAGE when a save finds it missing (below Android 11); a grant runs pendingTask (the save again). */
    val permissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) { PhotoPickCallback(this, 1).onActivityResult(it) }
    var filterIndex = 0

    /** The tool strip: item names and icons, the screen width items are sized from, the selected item. */
    var itemNames: Array<String?>? = null
    var itemIcons: TypedArray? = null
    var screenWidth = 0
    var selectedPosition = 0

    /** The adapter of the option page shown in the tool list. */
    lateinit var adapter: EditorOptionAdapter

    fun sourceBitmap(): Bitmap = editBitmap!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EditorScreen.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = Uri.parse(PhotoEditorFragmentArgs.fromBundle(requireArguments()).uri)
        PhotoPickCallback(this, 0).onActivityResult(uri)
        view.findViewById<View>(com.solviren.hdphotoeditor.R.id.btnSave).setOnClickListener {
            lifecycleScope.launch { saveViewAsImage(this@PhotoEditorFragment, requireContext()) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
