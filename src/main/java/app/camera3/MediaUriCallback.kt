/*
 * Handles the result of a media step for a Uri, in two modes chosen by my. A non-zero my rebuilds
 * the UI on error and then deletes the Uri through the content resolver if attached. A zero my,
 * when attached and ready and isError is true, opens the Uri as an mp4 video.
 */
package app.camera3

import android.content.Intent
import android.net.Uri
import com.velberel.module.hdcamerapro.PreviewFragment

class MediaUriCallback(private val fragment: PreviewFragment, private val my: Int) : (Boolean,Uri) -> Unit {
    override operator fun invoke(isError: Boolean, uri: Uri) {
        when {
            my != 0 ->{
            if (isError)
            {
                fragment.setupUi()
            }
            if (fragment.isAdded)
            {
                fragment.requireContext().applicationContext.contentResolver.delete(uri, null, null )
            }
            }
            else ->{
                if (!fragment.isAdded || !fragment.isReady())
                {
                    return
                }
                if (isError)
                {
                    val intent = Intent("android.intent.action.VIEW", uri)
                    // The value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the viewer
                    // read the Uri.
                    intent.flags = 1
                    intent.setDataAndType(uri, "video/mp4")
                    fragment.startActivity(intent)
                }
            }
        }

    }

}
