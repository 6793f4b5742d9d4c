package selection

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** View binding of the background changer's start screen: close, gallery and camera options, native ad strip. */
class SelectionBinding(
    private val rootView: RelativeLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val firstOption: ImageView,
    @JvmField val secondOption: ImageView,
    @JvmField val nativeBannerLayout: LinearLayout
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
