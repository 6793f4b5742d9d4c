/*
 * Shows the before and after comparison. onCreateView inflates the layout and checks six child
 * views in a fixed order, then builds CompareBinding from four of them plus the root, or throws
 * with the resource name of the first one missing. onViewCreated attaches CompareClickListener
 * modes 0 and 1 to the two action texts. When the host is a live AgingMainActivity, it then loads
 * the activity's bitmap and finalImageUri into the two image views with Glide.
 */
package com.lib.module.transformationaging.fragments

import ads.support.AdUtils
import aging.CompareClickListener
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import bindings.CompareBinding
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lib.module.transformationaging.AgingMainActivity

class AgingCompareFragment : Fragment() {
    /**
     * Set only by onCreateView. The non-null assertions in onViewCreated depend on onCreateView
     * having returned normally first.
     */
    var binding: CompareBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate: View = inflater.inflate(2131558551, container, false)
        // missingId is updated before each lookup, so the throw below names the first view that
        // failed. For example, if the first three lookups succeed and the fourth returns null,
        // missingId still holds that fourth ID when control falls through.
        var missingId: Int = 2131361951
        if ((ViewBindings.findChildViewById<TextView>(inflate, 2131361951)) != null) {
            missingId = 2131362035
            val primaryAction: TextView? = ViewBindings.findChildViewById<TextView>(inflate, 2131362035)
            if (primaryAction != null) {
                missingId = 2131362047
                if ((ViewBindings.findChildViewById<TextView>(inflate, 2131362047)) != null) {
                    missingId = 2131362643
                    val bitmapImage: ImageView? = ViewBindings.findChildViewById<ImageView>(inflate, 2131362643)
                    if (bitmapImage != null) {
                        missingId = 2131362644
                        val finalImage: ImageView? = ViewBindings.findChildViewById<ImageView>(inflate, 2131362644)
                        if (finalImage != null) {
                            missingId = 2131363111
                            val secondaryAction: TextView? = ViewBindings.findChildViewById<TextView>(inflate, 2131363111)
                            if (secondaryAction != null) {
                                // The root view must be a ConstraintLayout, otherwise this cast
                                // throws ClassCastException.
                                val layoutView: ConstraintLayout = inflate as ConstraintLayout
                                this.binding = CompareBinding(
                                    bitmapImage,
                                    finalImage,
                                    primaryAction,
                                    secondaryAction,
                                    layoutView
                                )
                                return layoutView
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        val resources: Resources = inflate.resources
        val name: String = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listeners are set before the host check, so both actions are wired even when
        // the images are not loaded.
        val a: CompareBinding? = this.binding
        (a!!.primaryAction as TextView).setOnClickListener(
            CompareClickListener(
                this,
                0
            )
        )
        val a2: CompareBinding = this.binding!!
        (a2.secondaryAction as TextView).setOnClickListener(
            CompareClickListener(
                this,
                1
            )
        )
        val hostActivity: FragmentActivity? = activity
        // Images load only when the host is alive and is an AgingMainActivity, because the before
        // and after data lives on that activity.
        if (AdUtils.isActivityAlive(hostActivity) && hostActivity is AgingMainActivity) {
            val agingMainActivity: AgingMainActivity = hostActivity

            val a3: CompareBinding = this.binding!!
            val bitmap: Bitmap? = agingMainActivity.bitmap
            // The in-memory bitmap is loaded as a Drawable. DiskCacheStrategy.NONE keeps Glide
            // from writing it to its disk cache.
            Glide.with(a3.bitmapImage as ImageView)
                .`as`(Drawable::class.java)
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(binding!!.bitmapImage as ImageView)

            // When no result exists, toString on the null value logs the text "null".
            Log.d("final_image_uri", agingMainActivity.finalImageUri.toString())
            val finalImageUri: String? = agingMainActivity.finalImageUri
            // A missing URI string is passed on as a null model rather than parsed.
            Glide.with(this.binding!!.finalImage)
                .load(
                    if (finalImageUri != null) Uri.parse(finalImageUri) else null
                )
                .into(binding!!.finalImage)
        }
    }
}
