package app.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** View binding of one wallpaper of the background changer's list (layout 2131558484). */
class WallpaperItemBinding(
    private val rootView: CardView,
    @JvmField val adContainer: LinearLayout?,
    @JvmField val previewImage: ImageView?,
    @JvmField val mask: ImageView?,
    @JvmField val name: TextView?
) : ViewBinding {
    override fun getRoot(): CardView = rootView
}
