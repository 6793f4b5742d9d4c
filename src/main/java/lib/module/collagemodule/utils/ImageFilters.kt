package lib.module.collagemodule.utils

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** GPUImage rendering for the collage filter screen. */
object ImageFilters {
    /** Returns a new bitmap: bitmap drawn through filter. */
    fun applyFilter(context: Context, bitmap: Bitmap, filter: GPUImageFilter): Bitmap {
        val gpuImage = GPUImage(context)
        gpuImage.setImage(bitmap)
        gpuImage.setFilter(filter)
        return gpuImage.bitmapWithFilterApplied
    }
}
