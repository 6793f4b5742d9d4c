/*
 * Holds the image segmentation state as LiveData: the loaded bitmap, the cached segmentation
 * result, and that result paired with hair colour data. startLoad fills bitmapLiveData from a URI
 * in viewModelScope. SegmentImageCoroutine then reads the bitmap and fills the other two.
 */
package app.segment

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera2.CameraCallbackAdapter
import app.segment2.HairColorData
import app.segment2.ImageSegmenterHelper
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult
import kotlinx.coroutines.launch

class SegmentationViewModel(@JvmField val application: Application) :
    AndroidViewModel(application) {
    val bitmapLiveData = MutableLiveData<Bitmap>()
    val resultLiveData = MutableLiveData<ImageSegmenterResult>()
    val combinedLiveData = MutableLiveData<Pair<ImageSegmenterResult, HairColorData>>()

    /**
     * Created once per view model in IMAGE running mode, which SegmentImageCoroutine checks before
     * segmenting and otherwise rejects with IllegalArgumentException.
     */
    val segmenter: ImageSegmenterHelper? = ImageSegmenterHelper(
        RunningMode.IMAGE,
        application.applicationContext,
        CameraCallbackAdapter(this, 13)
    )

    /** Loads the photo (turned upright by its EXIF orientation) into bitmapLiveData. */
    fun startLoad(uriString: String) {
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { LoadBitmapCoroutine(uriString, this@SegmentationViewModel).load() }
    }
}
