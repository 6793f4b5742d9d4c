package databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding
import loading.LoadingLayoutBinding

/**
 * View binding of the background changer's preview screen (PreviewActivity): done, save (btn_save)
 * and share (btn_share) buttons, the preview image, the loading overlay, the native ad strip and the title.
 */
class BgPreviewBinding(
    private val rootView: RelativeLayout,
    @JvmField val backButton: ImageButton,
    @JvmField val primaryView: AppCompatButton,
    @JvmField val saveButton: AppCompatButton,
    @JvmField val secondaryView: AppCompatButton,
    @JvmField val imageView: ImageView,
    @JvmField val iconView: ImageView,
    @JvmField val loadingLayout: LoadingLayoutBinding,
    @JvmField val nativeSmallLayout: LinearLayout,
    @JvmField val titleView: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
