package app.aging

import android.graphics.Bitmap
import android.view.View
import com.facebook.p_2
import com.lib.module.transformationaging.fragments.AgingFirstFragment
import com.lib.module.transformationaging.utils.FaceFilter
import facefilter.FaceFilterLoader
import W5.v_2

class AgingImageLoadListener(
    private val fragment: AgingFirstFragment,
    private val loader: FaceFilterLoader
) :
    m6.e_2 {
    override fun b(e: v_2?, target: n6.d_2) {}
    override fun a(dataSource: Int, resource: Any, model: Any): Boolean {
        val bitmap = resource as Bitmap
        val newWidth = bitmap.width
        val height = bitmap.height
        // This works out to the original height, e.g. 800x600 gives 800 * 600 / 800f = 600, so the
        // scaled copy keeps its size.
        val newHeight = (bitmap.width * height / (bitmap.width * 1f)).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap, newWidth,
            newHeight,
            true
        )
        val faceFilter = fragment.faceFilter
        if (faceFilter != null) {
            // The shared source and working bitmaps are set only when faceFilter exists.
            FaceFilter.sourceBitmap = scaledBitmap
            FaceFilter.workingBitmap = Bitmap.createBitmap(scaledBitmap)

            p_2(faceFilter, loader).execute()
            faceFilter.invalidate()
        }

        // These visibility changes happen even when faceFilter is null.
        fragment.faceFilter?.visibility = View.VISIBLE
        fragment.rootLayout?.visibility = View.GONE
        return true
    }
}
