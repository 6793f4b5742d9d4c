/*
 * Shows a collage editor: it loads templates from the asset folder "frame", keeps those whose slot
 * count equals photoCount, fills the first one's slots with imagePaths and, once mainArea has been
 * measured, builds a square CollageView with a background image below it and a PhotoView above it.
 * Two seekbars turn progress into space and corner widths that are pushed straight into the
 * collage view, and three tab cards switch which option panel is visible. Apply renders
 * background, collage and overlay into one bitmap, writes it to the cache as a JPEG and then hands
 * control to AdUtils. Space, corner and per-piece matrices survive recreation through the saved
 * Bundle, which onCreate keeps until buildLayout restores it.
 */
package app.collage2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.dispatch.TaskRunnable
import app.fragments.BaseBindingFragment
import app.makeup.ItemAdapter
import ads.support.AdUtils
import ads.support.SpaceItemDecoration
import collageview.CollageView
import lib.module.collagemodule.databinding.CollageModuleFragmentCollageBinding as CollageFragmentBinding
import dimens.Dimens
import lib.module.collagemodule.CollageMainActivity
import com.solviren.hdphotoeditor.R
import lib.module.photocore.model.TemplateItem
import photoeditor.ui.adapters.EffectOptionAdapter
import photoview.PhotoView
import templates.TemplateParser
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections

class CollageFragment : BaseBindingFragment<CollageFragmentBinding>(CollageFragmentBindingInflater()),
    View.OnClickListener {
    /**
     * Time of the last accepted Apply tap, taken from SystemClock.elapsedRealtime; taps within
     * 1000 ms of it are ignored.
     */
    var lastClickTime: Long = 0

    /**
     * Seekbar divisors: a space progress of 300 gives exactly spaceUnit and a corner progress of
     * 200 gives exactly cornerUnit, and buildLayout uses the same values to turn widths back into
     * progress.
     */
    val baseWidth: Float = 300f
    val baseHeight: Float = 200f
    private val emptyColor = Color.WHITE
    private var defaultSpace: Float = 0f
    /**
     * Initialized from defaultSpace while that is still 0, so onCreate assigns it again after
     * computing the density-based default.
     */
    var space = defaultSpace
    var spaceUnit: Float = 0f
    var corner: Float = 0f
    var cornerUnit: Float = 0f
    /**
     * Set in buildLayout and passed both to CollageView.setup and to mPhotoView.exportBitmap, so
     * the export uses the same factor as the layout.
     */
    private var scale: Float = 1.0f
    /**
     * Slot count a template must have to be listed; zero or a negative value lists every template.
     */
    var photoCount: Int = 0
    var selectedTemplate: TemplateItem? = null
    var frameAdapter: ItemAdapter? = null
    private var filteredItems = ArrayList<TemplateItem>()
    private lateinit var mPhotoView: PhotoView
    var collageView: CollageView? = null

    var backgroundBitmap: Bitmap? = null
    lateinit var img_background: ImageView
    /**
     * Bundle from a recreated instance, held until buildLayout has a new CollageView to restore it
     * into, then cleared.
     */
    private var savedState: Bundle? = null
    val pendingItems = ArrayList<String>()
    /**
     * Photo paths copied in order into the selected template's slots when the binding is created.
     */
    var imagePaths = ArrayList<String>()

    override fun createBinding(): CollageFragmentBinding? {
        val binding = binding ?: return null
        val context = requireContext()

        // The chosen background is scaled to the collage, shown in img_background and drawn
        // as the background when exporting.
        val effectOptionAdapter = EffectOptionAdapter(context, CollageTemplateCallback(this, 0))

        binding.run {
            colorPicker.adapter = effectOptionAdapter
            subcategoryFrame.setOnClickListener(this@CollageFragment)
            subcategoryBackground.setOnClickListener(this@CollageFragment)
            seekbarSpace2.setOnClickListener(this@CollageFragment)

            val decoration = SpaceItemDecoration(resources.getDimension(R.dimen._1sdp))
            imageRcv.addItemDecoration(decoration)

            btnLocalLogo.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            seekbarSpace.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // Example: at density 2 spaceUnit is 60, so progress 150 gives 60 * (150 /
                        // 300) = 30 px; the Int progress is divided by a Float, so the fraction is
                        // not truncated.
                        space = spaceUnit * (progress / baseWidth)
                        collageView?.spaceWidth = space
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            seekbarCorner.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // Example: at density 2 cornerUnit is 120, so progress 50 gives 120 * (50
                        // / 200) = 30 px.
                        corner = cornerUnit * (progress / baseHeight)
                        collageView?.cornerWidth = corner
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // One PhotoView per binding; every buildLayout re-attaches this same instance, so the
            // overlay view is kept across template changes.
            mPhotoView = PhotoView(requireContext())
            // btnLogo serves as the background image view that buildLayout moves into mainArea
            // beneath the collage.
            img_background = btnLogo

            // Templates are read from the "frame" asset folder
            val pool = ArrayList<TemplateItem>()
            val templates = ArrayList<TemplateItem>()
            val assets = requireContext().assets
            try {
                // Each asset name is parsed and names for which TemplateParser returns null are
                // skipped; the result is sorted by slot count, fewest first.
                val names = assets.list("frame")
                templates.clear()
                if (names != null && names.isNotEmpty()) {
                    for (name in names) {
                        val item = TemplateParser.parse(name)
                        if (item != null) {
                            templates.add(item)
                        }
                    }
                    Collections.sort(templates, compareBy<TemplateItem> { it.photoItemList.size })
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            pool.addAll(templates)

            // Example: with photoCount 3 only three-slot templates remain, still in the sorted
            // order; with photoCount 0 the whole pool is copied.
            filteredItems = if (photoCount <= 0) {
                ArrayList(pool)
            } else {
                pool.filter { it.photoItemList.size == photoCount }.toCollection(ArrayList())
            }

            frameAdapter = ItemAdapter(filteredItems, CollageTemplateCallback(this@CollageFragment, 1)).also { imageRcv.adapter = it }

            // The first listed template is selected by default, which requires filteredItems to be
            // non-empty. Paths fill slots by index: 4 paths and a 3-slot template set slots 0 to 2
            // and drop the fourth, while 2 paths leave slot 2 unchanged.
            selectedTemplate = filteredItems[0]
            selectedTemplate!!.isSelected = true
            val numPieces = imagePaths.size
            val safeCount = minOf(numPieces, selectedTemplate!!.photoItemList.size)
            for (i in 0 until safeCount) {
                val slot = selectedTemplate!!.photoItemList[i]
                slot.photoPath = imagePaths[i]
            }


            // mainArea has no size until it is laid out, so building waits for the first global
            // layout, removes the listener so this runs once, and skips the build if either
            // dimension is still 0.
            mainArea.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (isAdded && context != null) {
                        mainArea.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (mainArea.width > 0 && mainArea.height > 0) {
                            buildLayout(selectedTemplate!!)
                        }
                    }
                }
            })
            actionApply.setOnClickListener (this@CollageFragment)
        }
        return binding
    }

    /**
     * Replaces the contents of mainArea with a new CollageView for frame, sized to the largest
     * square that fits, and syncs both seekbars to the current space and corner; any exception is
     * logged and leaves the area as far as it got.
     */
    fun buildLayout(frame: TemplateItem) {
        try {
            val ctx = requireContext()
            val targetViews = frame.photoItemList
            collageView = CollageView(ctx,targetViews)
            binding?.let { layout ->
                val container = layout.mainArea

                val width = container.width
                val height = container.height
                // The collage area is a square that fits the container
                val cropWidth = if (width > height) height else width
                val cropHeight = cropWidth
                val refWidth = minOf(cropWidth, cropHeight)
                // Example: if refWidth is half of Dimens.baseSize the ratio 0.5 is inverted to a
                // scale of 2; a ratio of 1 or more, or 0, gives a scale of 1.
                scale = refWidth.toFloat() / Dimens.baseSize
                if (scale < 1.0f && scale > 0) {
                    scale = 1.0f / scale
                } else {
                    scale = 1.0f
                }

                collageView!!.setup(scale, space, corner, cropWidth, cropHeight)

                // The restored Bundle is applied only to the first CollageView built after
                // recreation; clearing it keeps later template changes from applying it again.
                savedState?.let {
                    collageView!!.restoreState(it)
                    savedState = null
                }

                val params = RelativeLayout.LayoutParams(cropWidth, cropHeight).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }

                // Views are added in drawing order, background at the bottom, then the collage,
                // then mPhotoView on top, all with the same centered square size.
                container.removeAllViews()

                container.removeView(img_background)
                container.addView(img_background, params)

                container.addView(collageView, params)

                container.removeView(mPhotoView)
                container.addView(mPhotoView,params)

                // Inverse of the seekbar formulas: space 30 with spaceUnit 60 sets progress 300 *
                // 30 / 60 = 150, so the slider matches a restored or default width.
                layout.seekbarSpace.progress = ((baseWidth * space) / spaceUnit).toInt()
                layout.seekbarCorner.progress = ((baseHeight * corner) / cornerUnit).toInt()
            }
        } catch (e: NullPointerException) {
            Log.e("CollageFragment", "NullPointerException in buildLayout: ${e.message}")
        } catch (e: Exception) {
            Log.e("CollageFragment", "Exception in buildLayout: ${e.message}")
        }
    }

    /**
     * Composes the export at the collage render's size: the background stretched over the whole
     * area, white if that bitmap was recycled and nothing if there is none, then the collage, then
     * mPhotoView's export at scale. The collage and overlay bitmaps are recycled here and the
     * caller owns the result; returns null when there is no collage view.
     */
    fun createCollageBitmap(): Bitmap? {
        val collageBitmap = collageView?.renderBitmap() ?: return null

        val finalBitmap = Bitmap.createBitmap(collageBitmap.width, collageBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        if (backgroundBitmap != null) {
            if (!backgroundBitmap!!.isRecycled) {
                val src = backgroundBitmap!!
                val dest = Rect(0, 0, finalBitmap.width, finalBitmap.height)
                // Draw background
                canvas.drawBitmap(src, Rect(0, 0, backgroundBitmap!!.width, backgroundBitmap!!.height),
                    dest, paint)
            } else {
                canvas.drawColor(emptyColor)
            }
        }
        canvas.drawBitmap(collageBitmap, 0f, 0f, paint)
        collageBitmap.recycle()

        val textBitmap = mPhotoView.exportBitmap(scale)
        // The overlay export must be non-null here; it is drawn at the origin without resizing,
        // over the collage.
        canvas.drawBitmap(textBitmap!!, 0f, 0f, paint)
        textBitmap.recycle()

        System.gc()

        return finalBitmap
    }

    /**
     * Handles the three tab cards and the Apply button; each tab marks its own card with
     * lightBlueColor and veryLightBluewhite text, resets the other two, and shows exactly one of
     * llShape, llGrid and llBorder.
     */
    override fun onClick(v: View?) {
        val binding = binding ?: return
        val lightBlueColor = ContextCompat.getColor(requireContext(), R.color.lightBlueColor)
        val veryLightBluewhite = ContextCompat.getColor(requireContext(), R.color.lightBlueColorwhite)
        // The value named blackColor is read from R.color.white and whiteColor from R.color.black;
        // the branches below use them by these names.
        val blackColor = ContextCompat.getColor(requireContext(), R.color.white)
        val whiteColor=ContextCompat.getColor(requireContext(),R.color.black)

        val i = v!!.id
        if (i == R.id.subcategory_frame) {
            binding.subcategoryFrame.setCardBackgroundColor(lightBlueColor)
            binding.tvFrame.setTextColor(veryLightBluewhite)

            binding.subcategoryBackground.setCardBackgroundColor(whiteColor)
            binding.tvCorner.setTextColor(blackColor)

            binding.seekbarSpace2.setCardBackgroundColor(whiteColor)
            binding.tvBackground.setTextColor(blackColor)

            binding.llShape.setVisibility(View.VISIBLE)
            binding.llGrid.setVisibility(View.GONE)
            binding.llBorder.setVisibility(View.GONE)
        } else if (i == R.id.subcategory_background) {
            binding.subcategoryFrame.setCardBackgroundColor(whiteColor)
            binding.tvFrame.setTextColor(blackColor)
            binding.subcategoryBackground.setCardBackgroundColor(lightBlueColor)
            binding.tvCorner.setTextColor(veryLightBluewhite)

            binding.seekbarSpace2.setCardBackgroundColor(whiteColor)
            binding.tvBackground.setTextColor(blackColor)
            binding.llShape.setVisibility(View.GONE)
            binding.llGrid.setVisibility(View.VISIBLE)
            binding.llBorder.setVisibility(View.GONE)
        } else if (i == R.id.seekbarSpace2) {
            binding.subcategoryFrame.setCardBackgroundColor(whiteColor)
            binding.tvFrame.setTextColor(blackColor)

            binding.subcategoryBackground.setCardBackgroundColor(whiteColor)
            binding.tvCorner.setTextColor(blackColor)

            binding.seekbarSpace2.setCardBackgroundColor(lightBlueColor)
            binding.tvBackground.setTextColor(veryLightBluewhite)
            binding.llShape.setVisibility(View.GONE)
            binding.llGrid.setVisibility(View.GONE)
            binding.llBorder.setVisibility(View.VISIBLE)
        } else if (i == R.id.actionApply) {

            // elapsedRealtime is monotonic, so clock changes do not affect the 1000 ms window; a
            // second tap 600 ms after an accepted one is dropped.
            val currentTime = SystemClock.elapsedRealtime()
            if ((currentTime - lastClickTime) < 1000) {
                return
            } else {

                lastClickTime = SystemClock.elapsedRealtime()

            }

                    // The collage is written to cacheDir/tempBMP as JPEG at quality 75, replacing
                    // any earlier file. Failures, including out of memory, are logged and end
                    // the tap without running the next step.
                    try {
                        val result = createCollageBitmap() ?: return
                        result.let {
                            val fout = FileOutputStream(File(requireContext().cacheDir, "tempBMP"))
                            result.compress(Bitmap.CompressFormat.JPEG, 75, fout)
                            fout.close()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        return
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        return
                    }


                // Reached only after the JPEG was written; a dead activity, another activity type
                // or null config keys end the tap with nothing further.
                val context: FragmentActivity? = activity
                if (AdUtils.isActivityAlive(context) && context is CollageMainActivity) {
                    val activity = context
                    val keys = (activity as CollageMainActivity).getConfigKeys()
                    if (keys != null) {
                        // The placement name "collage_next" and the config's interstitialEnableKey
                        // go to AdUtils together with a TaskRunnable built from this fragment, 2,
                        // the keys and the activity.
                        AdUtils.showInterstitialOrRunFromFragment(
                            this,
                            keys.interstitialEnableKey,
                            "collage_next",
                            TaskRunnable(this,2,keys,activity)
                        )
                    }
                }

        }
    }

    /**
     * Pixel units follow screen density: at density 3 defaultSpace is 6, spaceUnit 90 and
     * cornerUnit 180. On recreation the saved space and corner replace the defaults and the Bundle
     * is kept for buildLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultSpace = 2.0f * requireContext().resources.displayMetrics.density
        spaceUnit = 30.0f * requireContext().resources.displayMetrics.density
        cornerUnit = 60.0f * requireContext().resources.displayMetrics.density
        space = defaultSpace

        if (savedInstanceState != null) {
            space = savedInstanceState.getFloat("mSpace")
            corner = savedInstanceState.getFloat("mCorner")
            savedState = savedInstanceState
        }
    }

    /**
     * Recycles each piece's bitmap and drops the reference once the view is gone; a later
     * buildLayout always creates a new CollageView rather than reusing this one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        collageView?.let { view ->
            view.pieces!!.forEach { piece ->
                piece.bitmap?.let { bmp ->
                    bmp.recycle()
                    piece.bitmap = null
                    System.gc()
                }
            }
            System.gc()
        }
    }

    /**
     * Per-piece values are keyed by slot index, such as mImageMatrix_0, and each Matrix is stored
     * as its 9 values; after recreation onCreate reads mSpace and mCorner and passes the whole
     * Bundle on through savedState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putFloat("mSpace", space)
            putFloat("mCorner", corner)

            collageView?.pieces?.forEach { piece ->
                val pieceId = piece.slot.index
                putFloatArray("mImageMatrix_$pieceId", FloatArray(9).also { piece.imageMatrix.getValues(it) })
                putFloatArray("mScaleMatrix_$pieceId", FloatArray(9).also { piece.scaleMatrix.getValues(it) })
                putFloat("mViewWidth_$pieceId", piece.viewWidth)
                putFloat("mViewHeight_$pieceId", piece.viewHeight)
                putFloat("mOutputScale_$pieceId", piece.outputScale)
                putFloat("mCorner_$pieceId", piece.corner)
                putFloat("mSpace_$pieceId", piece.space)
                putInt("mBackgroundColor_$pieceId", piece.backgroundColor)
            }
        }

    }
}
