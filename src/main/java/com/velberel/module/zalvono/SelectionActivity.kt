/*
 * Builds a selection screen whose image options hand off to OptionClickListener and
 * ClickDispatcher, each given the configKeys from the intent. onCreate reads configKeys, inflates
 * and checks the layout, and preloads a rewarded ad when the application is an AdApplication. It
 * then applies the theme attribute, starts an ad coroutine, and registers pickerLauncher, whose
 * results go to CallbackDispatcher with index 6.
 */
package com.velberel.module.zalvono

import ads.support.AdApplication
import ads.support.AdUtils
import app.ads.DispatchLambda
import app.ads.NativeAdLoader
import app.creation.CallbackDispatcher
import app.makeup.ClickDispatcher
import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import bgremover.ThemeAttrs
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import com.helper.ads.library.core.utils.ConfigKeys
import options.OptionClickListener
import selection.SelectionBinding
import com.solviren.hdphotoeditor.R

class SelectionActivity : AppCompatActivity() {
    lateinit var binding: SelectionBinding
    /**
     * Assigned in onCreate, which is early enough for registerForActivityResult. Reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var pickerLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Null when the intent has no extras or no configKeys entry. The null then flows into the
        // rewarded key, the ad coroutine and both option listeners.
        val configKeys = intent.extras?.let {
            BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java)
        } as ConfigKeys?
        val view = layoutInflater.inflate(2131558481, null, false)

        // Looks up a view of the layout and fails with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            val found: View? = ViewBindings.findChildViewById<View>(view, id)
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Views whose result is not kept must still exist. The third image is kept in the binding
        // but gets no click listener here.
        requireChild<TextView>(2131361996)
        val firstImage = requireChild<ImageView>(2131362589)
        val secondImage = requireChild<ImageView>(2131362598)
        val thirdImage = requireChild<ImageView>(2131362615)
        requireChild<LinearLayout>(2131362770)
        val optionsLayout = requireChild<LinearLayout>(2131363070)
        requireChild<LinearLayout>(2131363072)
        requireChild<TextView>(2131363520)
        binding = SelectionBinding(view as RelativeLayout, firstImage, secondImage, thirdImage, optionsLayout)
        if (this.application is AdApplication) {
            // The rewarded ad is loaded ahead of use, and its completion callback ignores its
            // argument.
            NativeAdLoader("app_lovin_rewarded_id").loadRewarded(this, this, configKeys?.rewardedEnableKey) { _ -> }
        }
        setContentView(binding.root as RelativeLayout)
        val typedArrayObtainStyledAttributes: TypedArray =
            obtainStyledAttributes(null, ThemeAttrs.values)
        // Falls back to R.style.AppTheme when the first ThemeAttrs attribute is unset.
        theme.applyStyle(
            typedArrayObtainStyledAttributes.getResourceId(
                0,
                R.style.AppTheme
            ), true
        )
        typedArrayObtainStyledAttributes.recycle()
        // The close button only finishes the activity and sets no result.
        binding.closeButton.setOnClickListener { finish() }
        val extras = this.intent.extras
        AdUtils.launchUniqueCoroutine(
            this,
            DispatchLambda(19, this, configKeys)
        )


        this.pickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { CallbackDispatcher(this, 6).onActivityResult(it) }
        (binding.firstOption as ImageView).setOnClickListener(
            OptionClickListener(this, 3, configKeys, extras)
        )
        (binding.secondOption as ImageView).setOnClickListener(
            ClickDispatcher(
                16,
                this,
                configKeys
            )
        )
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
