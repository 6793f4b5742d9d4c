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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View.VISIBLE
import app.adapters.LabelAdapter
import app.adapters.ColorAdapter
import app.adapters.FontAdapter
import app.editor.events.EventCallback
import ads.core2.AdViewBinder
import android.app.Dialog
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.jvm.internal.Ref
import app.creation.CollageShareUtils
import filters.FilterPreset
import helpers.ApiHelper
import imagefilter.FilterImageBuilder
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import kotlinx.coroutines.launch
import photo.editor.ui.EditorSeekListener
import photo.editor.ui.EffectAdapter
import photo.editor.ui.FilterListCallback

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

        /** The adjust tool the slider works on (EffectAdapter mode 0 position). */
        @JvmField
        var activeMode = 0

        /** The preview filter of filterIndex: a blend mode gets the blend texture; the slider then drives it (its mix for the alpha blend). */
        fun createFilter(fragment: PhotoEditorFragment, filterClass: Class<out GPUImageFilter>): GPUImageFilter =
            filterClass.getDeclaredConstructor().newInstance().also {
                if (it is GPUImageTwoInputFilter) it.bitmap = blend_bitmap
                fragment.currentFilter = it
                fragment.seekHelper = ApiHelper(it)
            }

        /** Callable from any thread: the bitmap is set on the main thread (SetImageBitmapCoroutine). */
        @JvmStatic
        fun showBitmap(view: ImageView?, bitmap: Bitmap?) {
            if (view == null) return
            @Suppress("UNCHECKED_CAST")
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main)
                .launch(block = app.creation.SetImageBitmapCoroutine(view, bitmap, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    }

    @JvmField
    var binding: EditorScreen? = null

    /** The filter the slider drives (an adjust tool's or the blend mode's) and the slider's helper for it. */
    var currentFilter: GPUImageFilter? = null
    @JvmField
    var seekHelper: ApiHelper? = null

    /** Helpers of the three colour-channel sliders; no channel filter is set, so they stay null. */
    @JvmField
    var firstChannelHelper: ApiHelper? = null
    @JvmField
    var secondChannelHelper: ApiHelper? = null
    @JvmField
    var thirdChannelHelper: ApiHelper? = null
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

    /** The tool strip's selection goes back to its first item (before a save, TaskRunner 22). */
    fun resetSelection() {
        selectedPosition = 0
    }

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
        val screen = binding!!
        screen.toolList.horizontal().adapter = EffectAdapter(this)
        screen.blendList.horizontal().adapter = EffectAdapter(this, arrayOf())
        screen.filterList.horizontal()
        val overlays = arrayOf("Light 1", "Light 2", "Light 3", "Light 4", "Light 5", "Light 6", "Texture 1", "Texture 2",
            "Texture 3", "Texture 4", "Weather 1", "Weather 2", "Weather 3", "Weather 4")
        lateinit var overlayTabs: LabelAdapter
        overlayTabs = LabelAdapter(overlays) { _, label ->
            val index = overlays.indexOf(label)
            overlayTabs.selectedIndex = index
            overlayTabs.notifyDataSetChanged()
            when {
                index < 6 -> FilterListCallback(screen, this, 0).invoke(index, overlayTabs)
                index < 10 -> FilterListCallback(screen, this, 1).invoke(index - 6, overlayTabs)
                else -> FilterListCallback(screen, this, 2).invoke(index - 10, overlayTabs)
            }
        }
        screen.overlayCategoryList.horizontal().adapter = overlayTabs
        screen.seekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 0))
        screen.frameSeekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 1))
        screen.firstOverlaySeekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 3))
        screen.secondOverlaySeekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 4))
        screen.thirdOverlaySeekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 5))
        screen.firstChannelSeekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 6))
        screen.secondChannelSeekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 7))
        screen.thirdChannelSeekBar.setOnSeekBarChangeListener(EditorSeekListener(this, 2))
        // Crop ratios (EventCallback kind 4) on the crop view, which shows the photo once a ratio is picked.
        val ratios = arrayOf("Fit", "Free", "1:1", "4:5", "2:3", "3:2", "3:4", "4:3", "1:2", "2:1", "9:16", "16:9")
        screen.cropList.horizontal().adapter = LabelAdapter(ratios) { _, label ->
            if (screen.cropView.visibility != VISIBLE) {
                screen.cropView.setImageBitmap(sourceBitmap())
                screen.cropView.visibility = VISIBLE
            }
            EventCallback(this, 4).invoke(ratios.indexOf(label))
        }
        // Background colour (kind 5), text colour (kind 3) and the text's font.
        screen.bgColorList.horizontal().adapter = ColorAdapter(requireContext()) { EventCallback(screen, 5).invoke(it) }
        screen.textColorList.horizontal().adapter = ColorAdapter(requireContext()) { EventCallback(screen.textInput, 3).invoke(it) }
        screen.fontList.horizontal().adapter = FontAdapter(requireContext()) { screen.textInput.typeface = it }
        // Sticker categories: a category opens its asset images in a dialog; a pick is put over the photo.
        val stickers = arrayOf("emoji", "cat", "dog", "chicken", "texts", "tusk")
        screen.stickerList.horizontal().adapter = LabelAdapter(stickers) { context, label ->
            val grid = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 4) }
            val dialog = Dialog(context).apply { setContentView(grid) }
            val dialogRef = Ref.ObjectRef<Any?>().apply { element = dialog }
            val gridRef = Ref.ObjectRef<Any?>().apply { element = grid }
            AdViewBinder(Ref.ObjectRef<Any?>(), this, gridRef, dialogRef, 3).invoke(stickers.indexOf(label))
            dialog.show()
        }
    }

    private fun RecyclerView.horizontal() = apply { layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }

    /** Redraws the preview from the photo with the slider's filter (after the slider moved the active tool's parameter). */
    fun update(mode: Int) {
        val filter = currentFilter ?: return
        val builder = FilterImageBuilder(requireContext())
        builder.setImage(sourceBitmap())
        builder.setFilter(filter)
        showBitmap(binding?.previewImage, builder.getBitmapWithFilterApplied())
    }

    /** The three colour-channel sliders (0..200, 100 = unchanged) scale the photo's red, green and blue into the preview. */
    fun applyChannels(first: Int, second: Int, third: Int) {
        val preview = binding?.previewImage ?: return
        CollageShareUtils.applyColorFilter(first / 100f, second / 100f, third / 100f, sourceBitmap(), preview)
    }

    /** Shows an overlay list (FilterListCallback has set its adapter) and the overlay it draws into. */
    fun showFilters(overlay: ImageView, presets: Array<FilterPreset>) {
        overlay.visibility = VISIBLE
        binding?.filterList?.visibility = VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        blendTexture = null
    }
}
