/*
 * Logs Glide load results under the CameraFragment tag without changing how the load is handled.
 */
package app.camera3

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideImageListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>,
        isFirstResource: Boolean): Boolean {
        Log.e("CameraFragment", "Glide onLoadFailed: " + e)
        // Returning false lets Glide go on with its default failure handling, such as showing an
        // error drawable.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean): Boolean {
        Log.d("CameraFragment", "Glide onResourceReady")
        // Returning false lets Glide put the drawable into the target as usual.
        return false
    }
}
