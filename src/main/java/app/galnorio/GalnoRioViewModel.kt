package app.galnorio

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import image.match.EditHistory
import kotlinx.coroutines.launch

class GalnoRioViewModel : ViewModel() {

    /** What the removal steps report to the process screen (RemoverEvent / RemoverAction). */
    @JvmField
    val events = MutableLiveData<RemoverMessage>()

    /** The process screen's undo/redo history; kept here so it outlives the fragment's view. */
    val processor = EditHistory()

    fun obtainProcessor(): EditHistory = processor

    fun saveResult(context: Context, bmp: Bitmap, croppedBitmap: Bitmap) {
        viewModelScope.launch {
            RemoveObjectCoroutine(this@GalnoRioViewModel, bmp, croppedBitmap, context).run()
        }
    }
}
