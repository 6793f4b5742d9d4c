/*
 * Shows a single image at full screen width, reading its URI string and directory type lazily from
 * the intent through IntentExtraGetter. Buttons get ShowImageClickListener instances with codes 0
 * to 5; the share and folder listeners also receive the binding. There are three sharing routes: a
 * plain chooser, a chooser limited to one package after checking that the package is installed,
 * and a route through the App's rewarded ad when the application is an AdApplication. Back
 * behaviour depends on MyCreationActivity.openedFromList.
 */
package lib.module.photocore

import ads.support.AdApplication
import ads.support.AdUtils
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import app.ads.DispatchLambda
import app.creation.CallbackDispatcher
import app.creation.DirectoryType
import app.creation.IntentExtraGetter
import app.creation.ShowImageClickListener
import app.cydelin.DispatchTask
import com.solviren.hdphotoeditor.App
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import databinding.ShowImageBinding
import qualedor.WeldaRexActionHandler
import java.io.File
import java.util.Locale

class ShowImageActivity : BaseActivity<ShowImageBinding>(ShowImageBinding::inflate) {

    private lateinit var imageView: ImageView
    // Size in pixels
    private var screenWidth: Int = NONE

    private lateinit var displayMetrics: DisplayMetrics

    companion object {
        const val NONE = 0
    }

    private var lastClickTime: Long = 0
    private var configKeys: ConfigKeys? = null

    /**
     * Lazy, so the intent is read on first use, when it is already available; the cast to String?
     * lets a missing value come back as null.
     */
    private val imageUriLazy = lazy(IntentExtraGetter(this, 0))
    /**
     * Only constructed here; nothing in this file runs it.
     */
    val saveAction = DispatchTask(this, 24)
    private val directoryLazy = lazy(IntentExtraGetter(this, 1))

    /**
     * Registered during construction so it is in place before the activity starts; results go to
     * CallbackDispatcher with code 0.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { CallbackDispatcher(this, 0).onActivityResult(it) }

    /**
     * requestWindowFeature only takes effect if it is called before the content view is set, so
     * these window changes belong in this pre-create hook.
     */
    override fun setupBeforeCreate() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
    /**
     * Updates lastClickTime only when at least 1000 ms have passed since the stored time; within
     * that window the stored time stays the same.
     */
    fun clickGuard() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun imageUri() = imageUriLazy.value as String?
    fun directoryType() = directoryLazy.value as DirectoryType?

    fun shareToPackage(packageName: String, displayName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The read grant lets the receiving app open the content URI passed in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        println("authority:" + (this.packageName + ".provider"))
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri()!!))
        shareIntent.type = "image/*"
        try {
            // getPackageInfo is called only to check that the package is installed and its result
            // is discarded; API 33 and later take the PackageInfoFlags overload, older versions
            // the int one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // NameNotFoundException means the target app is missing, so the user gets a toast and
            // nothing is shared.
            Toast.makeText(this@ShowImageActivity.applicationContext, "Please Install $displayName", Toast.LENGTH_LONG).show()
            return
        }
        // Setting the package limits the chooser to that one app.
        shareIntent.setPackage(packageName)
        startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }

    fun shareWithRewardedAd(packageName: String, displayName: String) {
        val appContext = application
        val app = (appContext as? AdApplication)
        if (app != null) {
            // The ad id is the lowercased directory type name plus "_share_rewarded"; when
            // directoryType() is null, the concatenation produces "null_share_rewarded".
            val adType = directoryType()?.name?.lowercase(Locale.ROOT)
            val adId = adType + "_share_rewarded"
            val dispatch = WeldaRexActionHandler(this, 6, packageName, displayName)
            (app as App).showRewardedAd(this, adId) { dispatch(it) }
        } else {
            // When the application is not an AdApplication, sharing goes ahead right away without
            // an ad.
            shareToPackage(packageName, displayName)
        }
    }

    /** Shares the image to [packageName] once the share's rewarded ad allows it. */
    fun openImage(packageName: String, displayName: String) = shareToPackage(packageName, displayName)

    fun shareDirect() {
        try {
            // Returns quietly if there is no URI; any exception while starting the chooser is
            // swallowed.
            val uriStr = imageUri() ?: return
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriStr))
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Share Image"))
        } catch (_: Exception) {}
    }

    override fun onBackPressed() {
        // When opened from the list, back follows the default behaviour; otherwise the activity
        // just finishes.
        if (MyCreationActivity.openedFromList) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.configKeys = intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) }

        this.configKeys?.let { keys ->
          AdUtils.launchUniqueCoroutine(this, DispatchLambda(16, this, keys))
        }

        File(imageUri()!!)

        imageView = findViewById<View>(R.id.image) as ImageView

        displayMetrics = resources.displayMetrics
        val density = this.resources.displayMetrics.density

        screenWidth = displayMetrics.widthPixels

        // Width is fixed to the screen width and height wraps the image, so the aspect ratio
        // decides the height.
        val params = RelativeLayout.LayoutParams(
            screenWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // -1 is RelativeLayout.TRUE, which turns on centring in the parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        imageView.layoutParams = params

        imageView.setImageURI(Uri.parse(imageUri()))

        binding.backButton.setOnClickListener(ShowImageClickListener(this, 0))

        binding.homeButton.setOnClickListener(ShowImageClickListener(this, 1))

        binding.deleteButton.setOnClickListener(ShowImageClickListener(this, 2))

        binding.shareButton.setOnClickListener(ShowImageClickListener(this, binding, 3))

        binding.moreButton.setOnClickListener(ShowImageClickListener(this, 4))

        // The folder button is hidden when the screen was opened from the creations list.
        binding.imgFolder.setVisibility(if (MyCreationActivity.openedFromList) View.GONE else View.VISIBLE)

        binding.imgFolder.setOnClickListener(ShowImageClickListener(this, binding, 5))
    }
}
