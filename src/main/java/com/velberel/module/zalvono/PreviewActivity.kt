/*
 * Shows the bitmap from BitmapHolder as a preview with back, done, save and share buttons.
 * onCreate applies the theme attribute, inflates and checks the layout, starts an ad coroutine
 * with the configKeys from the intent, and displays the bitmap. Save and share are gated by an
 * interstitial when the application is an AdApplication. Otherwise, save runs
 * PreviewVisibilityTask on the UI thread and SaveBitmapTask on a background dispatcher, and share
 * calls shareImage directly.
 */
package com.velberel.module.zalvono

import ads.support.AdApplication
import ads.support.AdUtils
import app.ads.DispatchLambda
import app.zalvono.processing.PreviewVisibilityTask
import app.zalvono.processing.SaveBitmapTask
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import app.zalvono.processing.PreviewVisibilityCallback
import bgremover.ThemeAttrs
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.helper.ads.library.core.utils.ConfigKeys
import databinding.BgPreviewBinding
import holder.BitmapHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loading.LoadingLayoutBinding
import com.solviren.hdphotoeditor.R

class PreviewActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * The content Uri that shareImage sends. The share button shows a toast instead while it is
     * null.
     */
    var imageUri: Uri? = null
    lateinit var binding: BgPreviewBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val typedArrayObtainStyledAttributes =
            obtainStyledAttributes(null, ThemeAttrs.values)
        theme.applyStyle(
            typedArrayObtainStyledAttributes.getResourceId(0, 2132082707),
            true
        )
        typedArrayObtainStyledAttributes.recycle()
        val view = layoutInflater.inflate(2131558480, null, false)

        // Looks up a view of the layout and fails with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            val found: View? = ViewBindings.findChildViewById<View>(view, id)
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        requireChild<AppBarLayout>(2131361983)
        val backButton = requireChild<ImageButton>(2131362019)
        val firstButton = requireChild<AppCompatButton>(2131362122)
        val secondButton = requireChild<AppCompatButton>(2131362133)
        val thirdButton = requireChild<AppCompatButton>(2131362135)
        requireChild<LinearLayout>(2131362143)
        val previewImage = requireChild<ImageView>(2131362645)
        val iconView = requireChild<ImageView>(2131362661)
        val loadingBinding = LoadingLayoutBinding.bind(requireChild<View>(2131362761))
        val bottomLayout = requireChild<LinearLayout>(2131363077)
        requireChild<MaterialToolbar>(2131363459)
        val titleView = requireChild<TextView>(2131363538)
        val root = view as RelativeLayout
        binding = BgPreviewBinding(
            root, backButton, firstButton, secondButton, thirdButton,
            previewImage, iconView, loadingBinding, bottomLayout, titleView
        )
        setContentView(root)
        // The ad coroutine starts only when the intent carries extras. configKeys can still be
        // null there if its key is absent.
        if (this.intent.extras != null) {
            val configKeys = intent.extras?.let {
                BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java)
            } as ConfigKeys?
            AdUtils.launchUniqueCoroutine(
                this,
                DispatchLambda(18, this, configKeys)
            )
        }
        (binding.primaryView as AppCompatButton).setOnClickListener(this)
        (binding.secondaryView as AppCompatButton).setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        (binding.saveButton as AppCompatButton).setOnClickListener(this)
        // Without a held bitmap, the preview keeps whatever image the layout defines.
        val bitmap = BitmapHolder.bitmap
        if (bitmap != null) {
            binding.imageView.setImageBitmap(bitmap)
        }
    }

    fun shareImage() {
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.type = "image/*"
        intent.putExtra("android.intent.extra.STREAM", imageUri)
        if (Build.VERSION.SDK_INT > 29) {
            startActivity(Intent.createChooser(intent, getString(R.string.save_image)))
        } else {
            startActivity(intent)
        }
        (binding.loadingLayout.container as LinearLayout).visibility = View.GONE
    }

    /**
     * Result codes follow Activity conventions: back returns 0 (RESULT_CANCELED) and primaryView
     * returns -1 (RESULT_OK), each before finishing. Ids that match no branch fall through without
     * action.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == binding.backButton.id) {
            setResult(0)
            finish()
            return
        } else if (id == (binding.saveButton as AppCompatButton).id) {
            // The AdApplication check decides whether an interstitial may be shown. After the ad
            // step, PreviewVisibilityCallback with index 0 is invoked with true.
            if (this.applicationContext is AdApplication) {
                AdUtils.showInterstitialOrRun(
                    this, this, interstitialKey(),
                    "save_crop_image",
                    { PreviewVisibilityCallback(this, 0).invoke(true) }
                )
                return
            } else {
                // The visibility task is posted to the UI thread, and the save runs on
                // Dispatchers.Default inside lifecycleScope, whose coroutines are cancelled when
                // the activity is destroyed.
                runOnUiThread(PreviewVisibilityTask(this, 0))
                lifecycleScope.launch(Dispatchers.Default) {
                    SaveBitmapTask(this@PreviewActivity)()
                }
                return
            }
        } else if (id == (binding.primaryView as AppCompatButton).id) {
            setResult(-1)
            finish()
            return
        } else if (id == (binding.secondaryView as AppCompatButton).id) {
            // Sharing needs a Uri. While imageUri is null, only a toast is shown and no ad is
            // requested.
            if (imageUri != null) {
                if (this.applicationContext is AdApplication) {
                    // Uses the same gating as save, but with callback index 1.
                    AdUtils.showInterstitialOrRun(
                        this, this, interstitialKey(),
                        "save_crop_image",
                        { PreviewVisibilityCallback(this, 1).invoke(true) }
                    )
                    return
                } else {
                    shareImage()
                    return
                }
            } else {
                Toast.makeText(this, getString(R.string.see_toast), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The interstitial key of the configKeys this screen was started with. */
    fun interstitialKey(): String? = intent.extras?.let {
        // Parses the parcelable from the intent on each call instead of caching it. Returns null
        // when the extras, the configKeys entry or its key is missing.
        BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java)
    }?.interstitialEnableKey

    companion object {
        const val DEFAULT_ID = 0
    }
}
