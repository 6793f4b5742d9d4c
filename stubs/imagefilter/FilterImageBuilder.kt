package imagefilter

// Stands in for GPUImage's renderer (jp.co.cyberagent.android.gpuimage.GPUImage: setImage,
// setFilter, getBitmapWithFilterApplied), which needs OpenGL ES and cannot run under Robolectric.
// It applies no shader: the result is a copy of the image as given.

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class FilterImageBuilder(context: Context) {
    private var image: Bitmap? = null
    private var filter: GPUImageFilter? = null

    fun setImage(bitmap: Bitmap) {
        image = bitmap
    }

    fun setFilter(filter: GPUImageFilter) {
        this.filter = filter
    }

    fun getBitmapWithFilterApplied(): Bitmap = image!!.copy(Bitmap.Config.ARGB_8888, false)
}
