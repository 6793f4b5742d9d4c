/*
 * Shows the bitmap stored in the cache file "tempBMP" as a preview, with two horizontal lists
 * below it: filters from CollageShareUtils.filters and category labels from a string array.
 * Tapping a category records its index on the LabelAdapter and hands that index and the adapter to
 * FilterAdapterSetup, which also holds the Ref containing the filter adapter. The apply button
 * allows one tap per second, clears MyCreationActivity.openedFromList and then runs a
 * DispatchTask. When the intent carries ConfigKeys, an ad coroutine is started first.
 */
package lib.module.photocore

import ads.support.AdUtils
import ads.support.SpaceItemDecoration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.LabelAdapter
import app.ads.DispatchLambda
import app.collage2.FilterAdapterSetup
import app.creation.CollageShareUtils
import app.creation.FilterAdapter
import app.fragments.MultiCallbackHandler
import app.cydelin.DispatchTask
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import com.module.librarybaseui.ui.BaseActivity
import databinding.FilterCollageBinding
import kotlin.jvm.internal.Ref

class FilterCollageActivity : BaseActivity<FilterCollageBinding>(FilterCollageBinding::inflate),
    View.OnClickListener {

    /**
     * The last drawn filter's channel scales and saturation, shared by every instance and kept
     * across activity restarts. saturation starts at 1, meaning no change, and the scales stay 0
     * until something sets them.
     */
    companion object {
        var redScale : Float = 0f;
        var greenScale : Float = 0f;
        var blueScale : Float = 0f;
        var saturation : Float = 1F;
    }

    /**
     * Zero means no apply tap yet, so onClick skips the one-second check the first time.
     */
    private var lastClickTime: Long = 0

    lateinit var bmp: Bitmap

    var configKeys: ConfigKeys? = null

    /**
     * Holds the task started by the most recent accepted apply tap; it stays null until then.
     */
    var dispatchTask: DispatchTask? = null

    // Setup the launcher
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { MultiCallbackHandler(this, 29).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // BundleCompat reads the typed parcelable the same way on every API level; it is null when
        // the extra is absent, and then no ad coroutine starts.
        this.configKeys = intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) }

        this.configKeys?.let { keys ->
            AdUtils.launchUniqueCoroutine(this, DispatchLambda(14, this, keys))
        }

        // The preview depends on the "tempBMP" file already existing in cacheDir before this
        // activity opens.
        bmp = BitmapFactory.decodeFile(cacheDir.absolutePath + "/tempBMP");
        binding.previewImage.setImageBitmap(bmp);

        binding.filterRecycler.addItemDecoration(SpaceItemDecoration(resources.getDimension(R.dimen._7sdp)))
        binding.applyButton.setOnClickListener(this);
        binding.filterRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Wrapping the adapter in a Ref lets FilterAdapterSetup receive the holder rather than the
        // adapter itself.
        val filterList = Ref.ObjectRef<FilterAdapter>()

        with(CollageShareUtils.filters){
            filterList.element = FilterAdapter(this@FilterCollageActivity, this);
        }

        binding.filterRecycler.adapter = filterList.element;

        binding.categoryRecycler.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimension(R.dimen._3sdp)
            )
        )

        binding.categoryRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val categories = resources.getStringArray(R.array.filter_collage_category)
        val filterAdapterSetup = FilterAdapterSetup(2, filterList, this)
        // A tap selects the category and swaps in its filter list.
        lateinit var labelAdapter: LabelAdapter
        // The adapter is declared before it is assigned so the click lambda can refer to the
        // adapter it is passed to; indexOf returns the first matching label, or -1 if there is
        // none.
        labelAdapter = LabelAdapter(categories) { _, label ->
            labelAdapter.selectedIndex = categories.indexOf(label)
            filterAdapterSetup(labelAdapter.selectedIndex, labelAdapter)
        }
        binding.categoryRecycler.adapter = labelAdapter
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.apply_button) {
            // Example: if the last accepted tap was at 5000 ms, a tap at 5600 ms is ignored
            // because 600 < 1000, while a tap at 6100 ms goes through.
            if (lastClickTime != 0L && SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return
            }
            lastClickTime = SystemClock.elapsedRealtime()
            // With this false, ShowImageActivity's back button calls finish() and its folder
            // button is shown.
            MyCreationActivity.openedFromList = false
            dispatchTask = DispatchTask(this, 23).also { it.run() }
        }
    }
}
