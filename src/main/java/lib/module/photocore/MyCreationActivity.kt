/*
 * Shows saved creations in a two-column grid, with the list loaded by reload inside a lifecycle
 * coroutine. The companion flag is shared state: ShowImageActivity reads it to decide how back
 * behaves and whether to show its folder button, and FilterCollageActivity clears it before
 * applying.
 */
package lib.module.photocore

import ads.support.AdUtils
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.DispatchLambda
import app.creation.FileModel
import app.creation.reload
import app.factory.DispatchSupplier
import app.imagesave.ClickHandler
import com.helper.ads.library.core.utils.ConfigKeys
import kotlinx.coroutines.launch
import viewbinding.MyCreationBinding

class MyCreationActivity : AppCompatActivity() {

    private var configKeys: ConfigKeys? = null

    companion object {
        /**
         * Starts false; no code shown here sets it to true.
         */
        var openedFromList= false
    }

    lateinit var binding: MyCreationBinding
    var img_path: ArrayList<FileModel>? = null
    /**
     * DispatchSupplier runs only on the first access to directoryType.value, not during
     * construction.
     */
    val directoryType = lazy(DispatchSupplier(this, 25))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate = MyCreationBinding.inflate(layoutInflater, null, false)

        binding = inflate

        setContentView(inflate.root)
        configKeys = intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) }
        configKeys?.let { keys ->
            AdUtils.launchUniqueCoroutine(this, DispatchLambda(15, this, keys))
        }

        // The layout manager is set before reload starts, so the list can lay out as soon as it is
        // filled.
        binding.listCreation.layoutManager = GridLayoutManager(this, 2)

        // lifecycleScope cancels the load if the activity is destroyed first.
        lifecycleScope.launch { reload(this@MyCreationActivity) }


        Log.e("Page", "My creation")

        binding.backButton.setOnClickListener(ClickHandler(this, 17))
    }

    var lastClickTime: Long = 0

}
