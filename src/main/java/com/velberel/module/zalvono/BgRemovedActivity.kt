/*
 * Shows the bitmap held in BitmapHolder as a movable sticker on the editing canvas, fills a
 * horizontal photo strip from BgRemovedViewModel, and turns taps into tasks gated by interstitial
 * ads. onCreate inflates and checks the layout and reads configKeys and the circle flag from the
 * intent. It adds the sticker only when a bitmap is present, and that is the only path that
 * reaches observeData. Gallery, camera and save taps go through AdUtils with ActivityTaskRunnable
 * indices 1, 2 and 0. The three launchers pass their results to ActivityResultHandler with indices
 * 0, 1 and 2.
 */
package com.velberel.module.zalvono

import ads.support.AdUtils
import app.analytics.AnalyticsHolder
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zalvono.processing.ActivityResultHandler
import app.zalvono.processing.ActivityTaskRunnable
import app.zalvono.processing.WallpaperAdapter
import bgremover.ThemeAttrs
import androidx.core.os.BundleCompat
import app.factory.DispatchingLambda
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import databinding.ActivityBinding
import editor.BgRemovedViewModel
import editor.StickerView
import holder.BitmapHolder
import listeners.StickerOperationListener
import loading.LoadingLayoutBinding
import observer.ObserverWrapper
import photolist.PhotoListCallback
import androidx.lifecycle.lifecycleScope
import app.zalvono.processing.captureScreenshotJob
import kotlinx.coroutines.launch

class BgRemovedActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityBinding
    private val viewModel: BgRemovedViewModel by viewModels()
    var extras: Bundle? = null
    var category: String = "Animals"
    /**
     * Set from the isCircle extra and passed to setImage for the sticker. It stays false when
     * there are no extras or the key is missing.
     */
    private var isCircle = false

    private lateinit var stickerView: StickerView
    /**
     * Every sticker added to the canvas, in the order it was added. lastStickerView is the one
     * currently in edit mode.
     */
    private val stickerViews = ArrayList<StickerView>()
    private var lastStickerView: StickerView? = null
    val stickerListener = StickerOperationListener(this, 27)
    var configKeys: ConfigKeys? = null

    /** The save after its interstitial (ActivityTaskRunnable 0): the canvas is captured for the preview. */
    @JvmField val pendingTask = Runnable { lifecycleScope.launch { captureScreenshotJob(this@BgRemovedActivity) } }

    /**
     * The launchers are registered as property initializers, during construction and before the
     * activity is started, which the Activity Result API requires. Registering them later in the
     * lifecycle would throw.
     */
    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { ActivityResultHandler(this, 0).onActivityResult(it) }
    val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler(this, 1).onActivityResult(it) }
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler(this, 2).onActivityResult(it) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val typedArrayObtainStyledAttributes: TypedArray =
            obtainStyledAttributes(null, ThemeAttrs.values)
        // Reads the first attribute of ThemeAttrs.values from the current theme, with a fixed
        // style as the fallback when it is unset. It then layers that style over the theme with
        // force set to true, so its values replace existing ones, and recycles the TypedArray
        // right after.
        val resourceId: Int = typedArrayObtainStyledAttributes.getResourceId(0, 2132082707)
        theme.applyStyle(resourceId, true)
        typedArrayObtainStyledAttributes.recycle()
        val view = layoutInflater.inflate(2131558476, null, false)

        // Looks up a view of the layout and fails with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            val found: View? = ViewBindings.findChildViewById<View>(view, id)
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Views whose result is not kept are still required. A missing one throws here instead of
        // failing later.
        requireChild<AppBarLayout>(2131361983)
        val backButton = requireChild<ImageButton>(2131362019)
        val firstLayout = requireChild<LinearLayout>(2131362106)
        requireChild<LinearLayout>(2131362110)
        val secondLayout = requireChild<LinearLayout>(2131362121)
        val photoView = requireChild<ImageView>(2131362089)
        val stickerContainer = requireChild<FrameLayout>(2131362429)
        val iconView = requireChild<ImageView>(2131362661)
        val loadingBinding = LoadingLayoutBinding.bind(requireChild<View>(2131362761))
        val bottomLayout = requireChild<LinearLayout>(2131363077)
        val photoRecycler = requireChild<RecyclerView>(2131363247)
        requireChild<MaterialToolbar>(2131363459)
        // The cast expects the layout's top view to be a RelativeLayout; any other root type
        // throws ClassCastException.
        val root = view as RelativeLayout
        binding = ActivityBinding(
            root, backButton, firstLayout, secondLayout, photoView,
            stickerContainer, iconView, loadingBinding, bottomLayout, photoRecycler
        )
        setContentView(root)
        extras = this.intent.extras
        // Without extras, configKeys stays null, so every later ad call gets a null interstitial
        // key, and isCircle stays false.
        if (extras != null) {
            configKeys = intent.extras?.let {
                BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java)
            } as ConfigKeys?
            isCircle = extras?.getBoolean("isCircle", false) ?: false
        }
        AdUtils.launchUniqueCoroutine(
            this,
            DispatchingLambda(this, 28)
        )
        (binding.primaryView as LinearLayout).setOnClickListener(this)
        // All four clickable views share this activity as their listener; onClick tells them apart
        // by view id.
        binding.cameraLayout.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.saveLayout.setOnClickListener(this)

        // Add sticker if image is available
        if (BitmapHolder.bitmap != null) {
            addSticker(isCircle)
        }
    }

    /**
     * Puts BitmapHolder.bitmap on the canvas as a new StickerView and makes it the only one in
     * edit mode. The previous sticker, if there is one, leaves edit mode first.
     */
    private fun addSticker(circle: Boolean) {
        stickerView = StickerView(this).apply {
            // A generated id keeps each added sticker's id from clashing with the ids of the other
            // views in the hierarchy.
            id = View.generateViewId()
        }
        stickerView.setImage(BitmapHolder.bitmap, circle)
        stickerView.setOperationListener(stickerListener)
        (binding.secondaryView as FrameLayout).addView(stickerView)
        stickerViews.add(stickerView)

        lastStickerView?.setInEdit(false)
        lastStickerView = stickerView
        stickerView.setInEdit(true)

        observeData()
    }

    /**
     * Empties the WallpaperAdapter's wallpapers list and clears the RecyclerView's recycled view
     * pool, so cached holders are not reused.
     */
    private fun clearPhotos() {
        ((binding.photoRecycler as RecyclerView).adapter as WallpaperAdapter).wallpapers.clear()
        (binding.photoRecycler as RecyclerView).recycledViewPool.clear()
    }

    /**
     * Does nothing for a null Uri. Otherwise Glide loads it into imageView and the save layout
     * becomes visible. An exception thrown while starting the load shows a short toast and leaves
     * the save layout as it was.
     */
    fun loadImage(uri: Uri?) {
        uri?.let {
            try {
                Glide.with(this)
                    .load(it)
                    .into(binding.imageView)
                binding.saveLayout.visibility = View.VISIBLE
            } catch (e: Exception) {
                Toast.makeText(applicationContext, "File can not found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeData() {
        val prefs = CoreSharedPreferences.getPref()
        // A missing preferences object is treated the same as the flag being false. The value is
        // read once here and handed to PhotoListCallback.
        val isFirstSeen = prefs?.getBoolean("is_first_seen", false) ?: false
        (binding.photoRecycler as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Observes the photo LiveData with the activity as lifecycle owner, so updates arrive
            // only while the activity is at least started, and the observer is removed when the
            // activity is destroyed.
            viewModel.photos.observe(
                this@BgRemovedActivity,
                ObserverWrapper(6, PhotoListCallback(isFirstSeen, this@BgRemovedActivity, this, 1))
            )
        }
    }

    /**
     * Back closes the screen at once. Save, gallery (primaryView) and camera all pass configKeys'
     * interstitial key, which is null when the intent had no configKeys.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == binding.backButton.id) {
            finish()
            return
        } else if (id == binding.saveLayout.id) {
            // Save uses showInterstitialOrRun, while gallery and camera use
            // showInterstitialWithFallback.
            AdUtils.showInterstitialOrRun(
                this, this, configKeys?.interstitialEnableKey, "background_remover_save_btn",
                ActivityTaskRunnable(this, 0)
            )
            return
        } else if (id != (binding.primaryView as LinearLayout).id) {
            if (id == binding.cameraLayout.id) {
                AnalyticsHolder.getInstance().logEvent(null, "select_camera")
                AdUtils.showInterstitialWithFallback(
                    this, this, configKeys?.interstitialEnableKey, "bg_remover_camera",
                    ActivityTaskRunnable(this, 2)
                )
                return
            }
            return
        } else {
            AnalyticsHolder.getInstance().logEvent(null, "select_gallery")
            AdUtils.showInterstitialWithFallback(
                this, this, configKeys?.interstitialEnableKey, "bg_remover_gallery",
                ActivityTaskRunnable(this, 1)
            )
            return
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
