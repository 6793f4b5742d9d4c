/*
 * Pairs a segmentation result for the loaded bitmap with the given hair colour data and posts the
 * pair to combinedLiveData. A result already cached in resultLiveData is reused. Without one, the
 * bitmap is wrapped as an MPImage and segmented synchronously on the calling thread. A new result
 * is then cached and posted.
 */
package app.segment

import app.segment2.HairColorData
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.vision.core.RunningMode
import kotlinx.coroutines.CoroutineScope

class SegmentImageCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: SegmentationViewModel,
    private val input: HairColorData
) {
    fun segment() {
        // Nothing is posted while no bitmap has been loaded.
        val bitmap = viewModel.bitmapLiveData.value ?: return
        val existing = viewModel.resultLiveData.value
        val combinedLiveData = viewModel.combinedLiveData
        if (existing != null) {
            combinedLiveData.postValue(Pair(existing, input))
        } else {
            val mpImage = BitmapImageBuilder(bitmap).build()

            val segmenter = viewModel.segmenter
            if (segmenter != null) {
                // segmentation of a single image needs the IMAGE running mode
                if (segmenter.runningMode != RunningMode.IMAGE) {
                    throw IllegalArgumentException(
                        "Attempting to call segmentImageFile while not using RunningMode.IMAGE"
                    )
                }
                // A null inner imageSegmenter or a null result leaves both LiveData values
                // untouched.
                val result = segmenter.imageSegmenter?.segment(mpImage)
                if (result != null) {
                    // The result is cached before the pair is posted, so later calls can take the
                    // reuse branch once the post has been applied.
                    viewModel.resultLiveData.postValue(result)
                    combinedLiveData.postValue(Pair(result, input))
                }
            }
        }
    }
}
