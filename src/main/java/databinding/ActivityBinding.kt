package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import loading.LoadingLayoutBinding

/**
 * View binding of the background changer's sticker screen (BgRemovedActivity): gallery and camera
 * options, the background image, the sticker container, the save icon, the loading overlay, the
 * native ad strip and the photo strip.
 */
class ActivityBinding(
    private val rootView: RelativeLayout,
    @JvmField val backButton: ImageButton,
    @JvmField val primaryView: View,
    @JvmField val cameraLayout: LinearLayout,
    @JvmField val imageView: ImageView,
    @JvmField val secondaryView: View,
    @JvmField val saveLayout: ImageView,
    @JvmField val loadingLayout: LoadingLayoutBinding,
    @JvmField val nativeSmallLayout: LinearLayout,
    @JvmField val photoRecycler: View
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    /** The canvas the save captures: the background with the stickers over it. */
    val flCanvas: View get() = secondaryView.parent as View

    /** The wallpaper list, as RestoreImageTask reads it. */
    val contentView: View get() = photoRecycler
}
