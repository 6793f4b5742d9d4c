package app.galnorio

import Sb.EventHolder
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GalnoRioViewModel : ViewModel() {

    val events = EventHolder(0)

    fun saveResult(context: Context, bmp: Bitmap, croppedBitmap: Bitmap) {
        viewModelScope.launch {
            RemoveObjectCoroutine(this@GalnoRioViewModel, bmp, croppedBitmap, context).run()
        }
    }
}
