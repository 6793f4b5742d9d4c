/*
 * Shows a bitmap read from the app's cache directory in a preview and lets the user pick a filter
 * from a horizontal list, with a category strip above it. Picking a filter runs adapterListener:
 * Glide rescales the stored bitmap to the preview's size on a worker thread, then the UI thread
 * resets the shared transform values in the companion and the CollageShareUtils counters and shows
 * the filtered copy. onCreate must assign bmp before any filter is picked, because the listener
 * reads it. The save button is debounced and goes through an interstitial ad call.
 */
package lib.module.collagemodule

import app.adapters.LabelAdapter
import ads.support.AdUtils
import ads.support.SpaceItemDecoration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.BundleCompat
import app.collage2.FilterAdapter
import app.collage2.FilterAdapterSetup
import app.collage2.FilterBindingInflater
import lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding as FilterCollageBinding
import com.bumptech.glide.Glide
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import filters.FilterModel
import app.cydelin.DispatchTask
import com.solviren.hdphotoeditor.R
import app.creation.CollageShareUtils
import app.ads.DispatchLambda
import kotlin.jvm.internal.Ref

class FilterCollageActivity : BaseActivity<FilterCollageBinding>(FilterBindingInflater),View.OnClickListener {
    private var lastClickTime: Long = 0
    lateinit var bmp: Bitmap
    /**
     * Reads the preview size on the calling thread, then does the blocking Glide submit(...).get()
     * on a new Thread, because get() waits for the load; view changes go back through
     * runOnUiThread.
     */
    val adapterListener = object : (FilterModel) -> Unit{
        override fun invoke(value: FilterModel) {
            val w = binding.ivFilterPreview.width
            val h = binding.ivFilterPreview.height
            Thread {
            Glide.with(this@FilterCollageActivity)
                .asBitmap()
                .load(bmp)
                .submit(w, h)
                .get()
                .let { runOnUiThread {
                    // Each filter pick returns the shared pan, rotation and zoom to identity
                    // (offset 0, angle 0, zoom 1) and clears the three click counters before the
                    // new image is shown.
                    offsetX = 0f
                    offsetY = 0f
                    angle = 0f
                    zoom = 1f
                    CollageShareUtils.imgClickCount = 0
                    CollageShareUtils.txtClickCount = 0
                    CollageShareUtils.shapeClickCount = 0

                    // The filter is applied to the rescaled copy (it), not to bmp, so the result
                    // already fits the preview's width and height.
                    binding.ivFilterPreview.setImageBitmap(
                        lib.module.collagemodule.utils.ImageFilters.applyFilter(
                            this@FilterCollageActivity,
                            it,
                            value.filter
                        )
                    )
                    }
                }
            }.start()
        }
    }

    /**
     * These values live in the companion, so every instance of this activity shares them for the
     * life of the process.
     */
    companion object {
        var offsetX: Float = 0f
        var offsetY: Float = 0f
        var angle: Float = 0f
        var zoom: Float = 1f
    }

    override fun onClick(v: View?) {
        // Only the save button is handled; v!! throws if the view passed in is null.
        if (v!!.id == R.id.ivFilterSave) {
            // A tap within 1000 ms of the last accepted one is dropped.
            if (lastClickTime == 0L || SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                // The timestamp moves only on accepted taps. For example, with a tap accepted at
                // 5000 ms, a tap at 5600 is dropped and a tap at 6000 passes (6000 - 5000 = 1000).
                lastClickTime = SystemClock.elapsedRealtime()

            // The enable key is null when the intent carried no ConfigKeys; "filter_collage_done"
            // is passed as the placement name, with DispatchTask(this, 12) as the final argument.
            AdUtils.showInterstitialFromActivity(
                this@FilterCollageActivity,
                configKeys?.interstitialEnableKey,
                "filter_collage_done",

                    DispatchTask(this, 12)


            )
            }
        }
    }

    /**
     * Stays null until onCreate, and stays null after it if the extras lack a ConfigKeys parcel.
     */
    var configKeys: ConfigKeys? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configKeys = (intent.extras)?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) }
        // The coroutine starts only when ConfigKeys was found in the extras.
        configKeys?.let { configKeys ->
            AdUtils.launchUniqueCoroutine(
                this,                             DispatchLambda(4, this, configKeys)
            )
        }
        try {
            // The file named tempBMP in the cache directory becomes both the first preview and the
            // source that every filter pick rescales.
            bmp = BitmapFactory.decodeFile(cacheDir.absolutePath + "/tempBMP")
            binding.ivFilterPreview.setImageBitmap(bmp)
            // The spacing decoration sits inside the try, so it is added only if decoding and
            // showing the bitmap succeed.
            binding.rvFilters.addItemDecoration( SpaceItemDecoration(resources.getDimension(R.dimen.dp5)))


        } catch (ex: Exception) {
        }
        binding.ivFilterSave.setOnClickListener(this)
        binding.apply {
            val horizontalLayoutManage2r = LinearLayoutManager(
                this@FilterCollageActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rvFilters.layoutManager = horizontalLayoutManage2r
            val filterAdapter = FilterAdapter(this@FilterCollageActivity, CollageShareUtils.filters)
            rvFilters.adapter = filterAdapter
            rvFilterCategories.addItemDecoration(SpaceItemDecoration(resources.getDimension(R.dimen.dp10)))


            val horizontalLayoutManager = LinearLayoutManager(
                this@FilterCollageActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rvFilterCategories.layoutManager = horizontalLayoutManager
            //filter button
            val cates: Array<String> = resources.getStringArray(R.array.filter_cates)
            // The filter adapter is handed over wrapped in a Ref.ObjectRef, together with 0 as the
            // first argument.
            val filterAdapterSetup = FilterAdapterSetup(0, Ref.ObjectRef<FilterAdapter>().apply { element = filterAdapter }, this@FilterCollageActivity)

            // Declared lateinit so the click lambda can refer to the adapter it is being passed
            // to; the lambda runs only after a tap, once the assignment is done.
            lateinit var labelAdapter: LabelAdapter
            // A tapped label sets selectedIndex through indexOf, which returns the first match for
            // a repeated label and -1 for a missing one; that index and the adapter then go to
            // filterAdapterSetup.
            labelAdapter = LabelAdapter(cates) { _, label ->
                labelAdapter.selectedIndex = cates.indexOf(label)
                filterAdapterSetup(labelAdapter.selectedIndex, labelAdapter)
            }
            rvFilterCategories.adapter = labelAdapter

        }

    }
}
