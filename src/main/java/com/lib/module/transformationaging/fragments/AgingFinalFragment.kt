/*
 * Shows the final aged image and offers save and share. A permission launcher is registered at
 * construction and forwards its result to CallbackDispatcher mode 23. onCreateView checks five
 * child views and builds CardItemData. onViewCreated, when a live AgingMainActivity holds a
 * finalImageUri, shows that URI and decodes it into resultBitmap, then routes both buttons to
 * onClick. onClick sends a tap on either button through the application's rewarded ad with an
 * AdCallback when the application is an AdApplication, and otherwise runs saveAction or
 * shareAction directly.
 */
package com.lib.module.transformationaging.fragments

import ads.support.AdApplication
import ads.support.AdUtils
import aging.AdCallback
import app.aging.AgingRunnable
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts
import bindings.CardItemData
import androidx.viewbinding.ViewBindings
import com.lib.module.transformationaging.AgingMainActivity
import app.creation.CallbackDispatcher
import java.io.IOException

class AgingFinalFragment : Fragment(), View.OnClickListener {
    /**
     * Filled by onCreateView. Each later use asserts it is non-null.
     */
    var binding: CardItemData? = null

    /**
     * Requests a single runtime permission, named by the string passed to launch.
     */
    val resultLauncher: ActivityResultLauncher<String>

    /**
     * Stays null when the activity has no finalImageUri, when a stream cannot be opened, or when
     * the data cannot be decoded.
     */
    var resultBitmap: Bitmap? = null

    /**
     * Registration happens at construction because the Activity Result API rejects registering
     * once the fragment has reached CREATED.
     */
    init {
        val registerForActivityResult =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { CallbackDispatcher(this, 23).onActivityResult(it) }
        this.resultLauncher = registerForActivityResult
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate: View = inflater.inflate(2131558552, container, false)
        // Holds the ID about to be checked, so the throw below names the first missing view.
        var missingId: Int = 2131362133
        val saveButton: AppCompatButton? = ViewBindings.findChildViewById<AppCompatButton>(inflate, 2131362133)
        if (saveButton != null) {
            missingId = 2131362135
            val shareButton: AppCompatButton? = ViewBindings.findChildViewById<AppCompatButton>(inflate, 2131362135)
            if (shareButton != null) {
                missingId = 2131362642
                val resultImage: ImageView? = ViewBindings.findChildViewById<ImageView>(inflate, 2131362642)
                if (resultImage != null) {
                    missingId = 2131362769
                    if ((ViewBindings.findChildViewById<LinearLayout>(inflate, 2131362769)) != null) {
                        missingId = 2131363551
                        if ((ViewBindings.findChildViewById<TextView>(inflate, 2131363551)) != null) {
                            // The LinearLayout and TextView lookups only prove those views exist
                            // and are not kept. The binding holds the root, both buttons and the
                            // result image.
                            this.binding = CardItemData(
                                inflate as ConstraintLayout,
                                saveButton,
                                shareButton,
                                resultImage,
                                0
                            )
                            return inflate
                        }
                    }
                }
            }
        }
        val resources: Resources = inflate.resources
        val name: String = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requireActivity: FragmentActivity? = activity
        // The result is read only from a live AgingMainActivity. The buttons are still wired below
        // when this check fails.
        if (AdUtils.isActivityAlive(requireActivity) && requireActivity is AgingMainActivity) {
            val agingMainActivity: AgingMainActivity = requireActivity
            if (agingMainActivity.finalImageUri != null) {
                // The image view is given the URI directly and does its own loading, separate from
                // the bitmap decode below.
                val v: String? = agingMainActivity.finalImageUri
                (binding!!.resultImage as ImageView).setImageURI(
                    if (v != null) Uri.parse(v) else null
                )
                // openInputStream throws FileNotFoundException, an IOException, when the URI
                // cannot be opened. The stack trace is printed and resultBitmap keeps its previous
                // value.
                try {
                    val uri: Uri =
                        Uri.parse(agingMainActivity.finalImageUri!!)
                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    val options2: BitmapFactory.Options = BitmapFactory.Options()
                    // Each decode opens a fresh stream because a consumed stream cannot be read
                    // again, and use closes it afterwards. A null stream skips decoding.
                    agingMainActivity.contentResolver.openInputStream(
                        uri
                    )?.use { BitmapFactory.decodeStream(it, null, options2) }
                    options2.inJustDecodeBounds = false
                    val decodeStream: Bitmap? = agingMainActivity.contentResolver.openInputStream(
                        uri
                    )?.use { BitmapFactory.decodeStream(it, null, options2) }
                    // decodeStream returns null for data it cannot decode, so resultBitmap can be
                    // null even when no exception was thrown.
                    this.resultBitmap = decodeStream
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
        (binding!!.shareButton as AppCompatButton).setOnClickListener(this)
        (binding!!.saveButton as AppCompatButton).setOnClickListener(this)
    }

    /**
     * Created while the fragment is constructed, so the save and share actions exist before any
     * click arrives.
     */
    val saveAction: AgingRunnable =
        AgingRunnable(this, 0)


    val shareAction: AgingRunnable =
        AgingRunnable(this, 1)


    /**
     * The clicked ID is compared with the save button first, then with the share button. For
     * example, a tap on the save button goes to the else branch, a tap on the share button sets
     * nothing and leaves the flag true, and a null view or any other ID clears the flag so nothing
     * happens.
     */
    override fun onClick(view: View?) {
        val integer: Int? = view?.getId()
        val id: Int = (binding!!.saveButton as AppCompatButton).getId()
        var z: Boolean = true
        if (integer == null || integer.toInt() != id) {
            val id2: Int = (binding!!.shareButton as AppCompatButton).getId()
            if (integer == null || integer.toInt() != id2) {
                z = false
            }
            if (z) {
                val requireActivity: FragmentActivity? = activity
                if (AdUtils.isActivityAlive(requireActivity) && requireActivity is AppCompatActivity) {
                    (requireActivity.getApplication() as? AdApplication).let { application ->
                        if (application != null) {
                            // The ad runs under the "make_me_old_share" placement and AdCallback
                            // mode 1. The return skips the direct shareAction call.
                            application.showRewardedAd(
                                requireActivity,
                                "make_me_old_share",
                                AdCallback(this, 1)
                            )
                            return
                        }
                        // Reached only when the application is not an AdApplication, so sharing
                        // happens without an ad.
                        this.shareAction.run()
                    }
                }
            }
        } else {
            // Mirrors the share branch, using the "make_me_old_save" placement, AdCallback mode 0
            // and saveAction.
            val requireActivity2: FragmentActivity? = activity
            if (AdUtils.isActivityAlive(requireActivity2) && requireActivity2 is AppCompatActivity) {
                (requireActivity2.getApplication() as? AdApplication).let { application2 ->
                    if (application2 != null) {
                        application2.showRewardedAd(
                            requireActivity2,
                            "make_me_old_save",
                            AdCallback(this, 0)
                        )
                        return
                    }
                    this.saveAction.run()
                }
            }
        }
    }
}
