package app.segment

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.camera2.CameraCallbackAdapter
import app.common.results.Pair2
import app.segment2.HairColorData
import app.segment2.ImageSegmenterHelper
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult

/**
 * Holds the loaded bitmap, its segmentation result, and that result paired with hair color input.
 */
class SegmentationViewModel(@JvmField val application: Application) :
    AndroidViewModel(application) {
    val bitmapLiveData = MutableLiveData<Bitmap>()
    val resultLiveData = MutableLiveData<ImageSegmenterResult>()
    val combinedLiveData = MutableLiveData<Pair2<ImageSegmenterResult, HairColorData>>()

    /**
     * Created in IMAGE running mode, which SegmentImageCoroutine checks for before it segments a
     * single bitmap.
     */
    val segmenter: ImageSegmenterHelper? = ImageSegmenterHelper(
        RunningMode.IMAGE,
        application.applicationContext,
        CameraCallbackAdapter(this, 13)
    )
}
