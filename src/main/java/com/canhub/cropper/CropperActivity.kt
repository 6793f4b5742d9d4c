/*
 * Shows a chosen image in a crop view and lets the user pick an oval or rectangular crop, preview
 * the current crop, send it to segmentation, or pass it on to BgRemovedActivity. The image comes
 * from a "photo_uri" extra or, failing that, from a GetContent picker, and both paths end in
 * loadImage. All buttons share one click handler, which first clears the preview container. The
 * chosen shape is kept in isCircle and sent with the crop, which reaches the next screen through
 * the shared BitmapHolder rather than the intent.
 */
package com.canhub.cropper

import cropping.BitmapPreviewView
import holder.BitmapHolder
import app.analytics.AnalyticsHolder
import ads.support.AdUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast
import com.velberel.module.zalvono.BgRemovedActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.google.mlkit.vision.common.InputImage
import app.editor.events.ClickTarget
import app.zalvono.processing.SegmentationHelper
import app.zalvono.processing.removeBackgroundJob
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import progress.ProgressTracker
import databinding.CropperBinding

class CropperActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set only by the reset branch of onClick, which builds a new preview each time it runs.
     */
    lateinit var mSomeView: BitmapPreviewView
    lateinit var binding: CropperBinding
    lateinit var options: CropImageOptions
    val logTag = "CropperActivity"
    /**
     * Read from the intent extras and forwarded unchanged to BgRemovedActivity; it stays null when
     * the activity starts without extras.
     */
    var configKeys: ConfigKeys? = null
    /**
     * Set to true by the oval button and to false by the rectangle button; it is read only when
     * saving.
     */
    var isCircle = false

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires; a cancelled pick delivers null, which loadImage turns into
     * finish.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> loadImage(uri) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CropperBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These are the base options, and the shape buttons copy them, so every shape change keeps
        // zoom and center-move disabled.
        options = CropImageOptions().apply {
            autoZoomEnabled = false
            centerMoveEnabled = false
        }

        binding.recognizeButton.setOnClickListener(this)
        binding.ovalButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        binding.rectangleButton.setOnClickListener(this)
        binding.imgSave.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)

        // "photo_uri" wins when present; an extras bundle without it, or no extras at all, opens
        // the picker.
        if (intent.extras != null) {

            configKeys = intent.extras?.let { BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java) }

            intent.getStringExtra("photo_uri")?.let { uristring ->
                loadImage(Uri.parse(uristring))
            } ?: pickImageLauncher.launch("image/*")
        } else pickImageLauncher.launch("image/*")
    }

    /**
     * Loads the image asynchronously with the crop view's progress bar shown; a null uri ends the
     * activity with RESULT_NONE, which has the same value as RESULT_CANCELED.
     */
    fun loadImage(uri: Uri?) {
        if (uri == null) {
            setResult(RESULT_NONE)
            finish()
        } else {
            binding.cropImageView.isShowProgressBar = true
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    fun recognizeText(bitmap: Bitmap) {
        val appContext = applicationContext
        val progress = ProgressTracker(this)

        // Only bitmaps taller than 1000 px are halved on both sides, so 1200x1600 becomes 600x800,
        // while a 900 px tall image keeps its size.
        val height: Int
        val width: Int
        if (bitmap.height > 1000) {
            height = bitmap.height / 2
            width = bitmap.width / 2
        } else {
            height = bitmap.height
            width = bitmap.width
        }
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        // createScaledBitmap may hand back the source itself when the size is unchanged
        if (scaledBitmap !== bitmap) {
            bitmap.recycle()
        }

        val image = InputImage.fromBitmap(scaledBitmap, 0)
        // Rewinds the buffer that an earlier successful run may have stored before a new
        // segmentation starts.
        SegmentationHelper.inputBuffer?.rewind()

        SegmentationHelper.segmenter
            .process(image)
            .addOnSuccessListener {
                // On success the mask's confidences become the shared input buffer and the scaled
                // bitmap passes to removeBackgroundJob; this method no longer releases it.
                SegmentationHelper.inputBuffer = it.buffer
                progress.dismiss()
                lifecycleScope.launch { removeBackgroundJob(scaledBitmap, appContext, ClickTarget(this@CropperActivity)) }
            }
            .addOnFailureListener {
                // On failure the scaled bitmap is released here, since nothing else holds it.
                scaledBitmap.recycle()
                progress.dismiss()
                Log.e(logTag, "Segmentation failed", it)
                Toast.makeText(this@CropperActivity, "Could not process the image", Toast.LENGTH_SHORT).show()
            }
    }

    override fun onClick(view: View?) {
        // Any click, cancel included, removes the preview that reset added.
        binding.cropContainer.removeAllViews()

        when (view?.id) {
            binding.cancelButton.id -> finish()

            binding.recognizeButton.id -> {

                binding.imgSave.isVisible = false
                runOnUiThread { AdUtils.showBannerSplash(this@CropperActivity, View.VISIBLE) }

                // The crop is passed on only when it exists and has not been recycled;
                // recognizeText recycles it once it has been scaled into a new bitmap.
                val croppedImageBitmap = binding.cropImageView.getCroppedImage()
                if (croppedImageBitmap != null && !croppedImageBitmap.isRecycled) {
                    recognizeText(croppedImageBitmap)
                }

            }

            binding.resetButton.id -> {
                binding.imgSave.isVisible = false

                // Hides the overlay and shows the current crop as a static preview in
                // cropContainer; if cropping throws, the error is logged and the screen stays as
                // it is.
                binding.cropImageView.isShowCropOverlay = false
                try {
                    binding.cropImageView.getCroppedImage()?.let {
                        mSomeView = BitmapPreviewView(
                            context = this, bitmap = it,
                            onZoomInASide = { }
                        ).apply { id = View.generateViewId() }
                        binding.cropContainer.addView(mSomeView)
                    }

                } catch (e: Exception) {
                    Log.e("CropperActivity", e.stackTraceToString())
                }

            }

            binding.ovalButton.id -> {
                isCircle = true
                binding.imgSave.isVisible = true
                binding.cropImageView.isShowCropOverlay = true

                binding.cropImageView.setImageCropOptions(
                    options.copy(cropShape = CropImageView.CropShape.OVAL)
                )
                // Only a 90-degree rotation is changed, and rotating it by 180 more leaves it at
                // 270.
                if (binding.cropImageView.rotatedDegrees == 90)
                    binding.cropImageView.rotateImage(180)

                binding.cropImageView.invalidate()
            }

            binding.rectangleButton.id -> {
                isCircle = false
                binding.imgSave.isVisible = true
                binding.cropImageView.isShowCropOverlay = true
                binding.cropImageView.setImageCropOptions(
                    options.copy(cropShape = CropImageView.CropShape.RECTANGLE)
                )
                if (binding.cropImageView.rotatedDegrees == 90)
                    binding.cropImageView.rotateImage(180)

                binding.cropImageView.invalidate()
            }

            binding.imgSave.id -> {
                try {
                    AnalyticsHolder.getInstance().logEvent(null, "save_crop_image")
                    // The bitmap travels through the BitmapHolder singleton, not the intent; only
                    // configKeys and isCircle go as extras.
                    BitmapHolder.bitmap = binding.cropImageView.getCroppedImage()
                    startActivity(Intent(applicationContext, BgRemovedActivity::class.java).apply {
                        putExtra("configKeys", configKeys)
                        putExtra("isCircle", isCircle)
                    })
                } catch (e: Exception) {
                    Log.e("CropperActivity", e.stackTraceToString())
                }
                // Runs even when saving throws, so this screen closes after every save press.
                finish()
            }
        }
    }


    override fun onDestroy() {
        // Releases the result bitmap held in BitmapHolder and clears the reference so nothing
        // reads a recycled bitmap later.
        BitmapHolder.resultBitmap?.recycle()
        BitmapHolder.resultBitmap = null

        super.onDestroy()
    }

    companion object {
        const val RESULT_NONE = 0
    }
}
