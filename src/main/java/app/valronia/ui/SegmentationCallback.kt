/*
 * A single callback type whose behavior is fixed by the type code given at construction. Code 0
 * draws a finished segmentation mask on the overlay, code 1 starts segmentation for a chosen hair
 * color, and any other code opens the preview screen for a saved image path. The argument is Any?,
 * so each branch casts it to the shape its caller must pass. A value of the wrong shape throws
 * ClassCastException.
 */
package app.valronia.ui

import ads.support.AdUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.segment.SegmentImageCoroutine
import app.segment2.HairColorData
import app.segment2.ResultBundle
import com.example.haircolormoduletemp.ui.ValroNiaSecondFragment
import com.google.mediapipe.framework.image.ByteBufferExtractor
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class SegmentationCallback(
    val fragment: ValroNiaSecondFragment,
    val type: Int
    ) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Type 0 expects a Pair of the segmenter result and the color the mask was
                // requested for. The color's label is passed on to the overlay.
                val (result, data) = (value as Pair<ImageSegmenterResult, HairColorData>)
                val bundle = try {
                    with(result.categoryMask().get() as MPImage) {
                        val maskBuffer = ByteBufferExtractor.extract(this) // MP Image'tan direkt alın
                        val maskWidth = width
                        val maskHeight = height

                        ResultBundle(
                            maskBuffer,
                            maskWidth,
                            maskHeight,
                            result.timestampMs()
                        )
                    }
                } catch (e: Exception) {
                    // If the category mask cannot be read, this result is skipped and the overlay
                    // and progress indicator are left as they are.
                    return
                }
                // lifecycleScope runs on the main thread, which is where overlay and visibility
                // changes must be made.
                fragment.lifecycleScope.launch {
                    fragment.binding!!.apply {
                        overlayView.processMask(
                            bundle.results,
                            bundle.width,
                            bundle.height,
                            data.label
                        )
                        progress.visibility = View.GONE
                    }
                }
            }
            1 -> {
                // A color pick is ignored until a bitmap has loaded, because there is nothing to
                // segment before then.
                if(fragment.imageViewModel.bitmapLiveData.value != null){
                    fragment.binding!!.progress.visibility = View.VISIBLE
                    fragment.imageViewModel.apply {
                        viewModelScope.launch(Dispatchers.IO) {
                            // Here this is the IO coroutine scope and this@apply is the view
                            // model, so segmentation runs on Dispatchers.IO under the view model's
                            // scope.
                            SegmentImageCoroutine(this, this@apply, value as HairColorData).segment()
                        }
                    }
                }
            }
            else -> {
                val action = ActionToValroniaPreview(value as String)
                AdUtils.observeInFragment(fragment,action)
            }
        }
    }
}
