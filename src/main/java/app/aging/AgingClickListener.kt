/*
 * Handles clicks on the first aging screen, with a fixed action code chosen at construction
 * deciding what a click does. Code 0 and any code other than 0 or 1 pass an ImageLoadListener
 * (mode 0 or 1) to AdUtils.showInterstitialOrRun under different placement names. Code 1 writes
 * the filter's final bitmap to a PNG in the cache directory, records its URI and the shared source
 * bitmap on the hosting activity, and navigates to the last fragment with the URI in a bundle.
 * Missing views, filter or image only produce a log line.
 */
package app.aging

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import ads.support.AdUtils
import app.collage.AgingLauncher
import com.lib.module.transformationaging.AgingMainActivity
import com.solviren.hdphotoeditor.R
import com.lib.module.transformationaging.fragments.AgingFirstFragment
import com.lib.module.transformationaging.utils.FaceFilter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * action 0 and any other value lead to the ad path, and 1 leads to the continue path. Each
 * instance is bound to one fragment and does not own it.
 */
class AgingClickListener(private val fragment: AgingFirstFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = fragment.activity
                // Any other activity type, or an activity that AdUtils does not report as alive,
                // makes this click a no-op because configKeys lives on AgingMainActivity.
                if (AdUtils.isActivityAlive(activity) && activity is AgingMainActivity) {
                    // The string argument names the placement, and ImageLoadListener mode 0 is
                    // what runs for the apply-filter action.
                    AdUtils.showInterstitialOrRun(
                        activity,
                        activity,
                        activity.configKeys?.interstitialEnableKey,
                        "aging_apply_filter",
                        ImageLoadListener(
                            fragment, 0

                        )
                    )
                }
            }

            1 -> {
                val continueButton = fragment.continueButton
                // A null or hidden continue button means the filtered image is not ready, so the
                // click is ignored without logging.
                if (continueButton != null && continueButton.visibility == View.VISIBLE) {
                    val faceFilter = fragment.faceFilter
                    if (faceFilter != null) {
                        val finalImage = faceFilter.finalImage
                        if (finalImage != null) {

                            val context = fragment.requireContext()
                            // The timestamp is computed once, so every fallback name in the loop
                            // below shares it and only the counter changes.
                            val timestamp =
                                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                                    Date()
                                )

                            // The first choice is temp_image.png. If it exists, the loop tries
                            // temp_image_<timestamp>(1).png, then (2), and so on, until it finds a
                            // name that is not taken.
                            var file = File(context.cacheDir, "temp_image.png")
                            var count = 1
                            while (file.exists()) {
                                file = File(
                                    context.cacheDir,
                                    "temp_image_$timestamp($count).png"
                                )
                                count++
                            }

                            val imageUri: Uri? = try {
                                // use closes the stream even when compress throws. For PNG the
                                // quality argument 100 has no effect because the format is
                                // lossless.
                                FileOutputStream(file).use { fos ->
                                    finalImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                    fos.flush()
                                }
                                Uri.fromFile(file)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                null
                            }

                            if (imageUri != null) {
                                val bundle = Bundle().apply {
                                    putParcelable("finalImageUri", imageUri)
                                }

                                val activity = fragment.activity
                                if (AdUtils.isActivityAlive(activity) && activity is AgingMainActivity) {
                                    // When the activity check fails, the bundle carries only
                                    // finalImageUri and the activity fields are left unchanged.
                                    bundle.putParcelable("configKeys", activity.configKeys)
                                    // The final and compare screens read the photo and its aged copy from here.
                                    activity.finalImageUri = imageUri.toString()
                                    // The aged screens get the untouched source bitmap shared
                                    // through FaceFilter's static field, not the filtered image.
                                    activity.bitmap = FaceFilter.sourceBitmap
                                }

                                // If no NavController is found, the elvis operator logs the same
                                // "Failed to save image" message used for a write failure, even
                                // though the PNG already exists.
                                AgingLauncher.findNavController(
                                    fragment,
                                    R.id.aging_first_fragment
                                )?.apply {
                                    navigate(
                                        R.id.action_aging_first_fragment_to_aging_last_fragment,
                                        bundle
                                    )
                                } ?: Log.d("fail_img", "Failed to save image")

                            } else {
                                Log.d("fail_img", "Failed to save image")
                            }

                        } else {
                            Log.d("no_img", "No image available")
                        }
                    } else {
                        Log.d("no_img", "No image available")
                    }

                } else {
                    // Do Nothing
                }
            }

            else -> {
                // Every action code other than 0 and 1 takes this branch, with a retry placement
                // name and ImageLoadListener mode 1.
                val activity = fragment.activity
                if (AdUtils.isActivityAlive(activity) && activity is AgingMainActivity) {
                    AdUtils.showInterstitialOrRun(
                        activity,
                        activity,
                        activity.configKeys?.interstitialEnableKey,
                        "make_me_old_btn_retry",
                        ImageLoadListener(
                            fragment, 1

                        )
                    )
                }
            }
        }
    }
}
