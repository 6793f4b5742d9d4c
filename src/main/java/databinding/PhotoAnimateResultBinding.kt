/*
 * Binds the photo animate result layout: a Media3 PlayerView, a SeekBar for video progress, share
 * and download buttons and a play image, under a LinearLayout root. inflate creates the tree
 * without attaching, adds it to parent by hand when asked, and passes it to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout photo_animate_result (the animated result's player, its play button and seek bar, share and download). */
class PhotoAnimateResultBinding(
    private val rootView: LinearLayout,
    @JvmField val playerView: PlayerView,
    @JvmField val videoProgressBar: SeekBar,
    @JvmField val shareBtn: Button,
    @JvmField val downloadBtn: Button,
    @JvmField val playButton: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PhotoAnimateResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhotoAnimateResultBinding {
            // attachToRoot false makes inflate return the layout root, not parent, so the cast in
            // bind sees the LinearLayout.
            val root = inflater.inflate(R.layout.photo_animate_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): PhotoAnimateResultBinding = PhotoAnimateResultBinding(
            root as LinearLayout,
            root.findViewById(R.id.playerView),
            root.findViewById(R.id.videoProgressBar),
            root.findViewById(R.id.shareBtn),
            root.findViewById(R.id.downloadBtn),
            root.findViewById(R.id.playButton),
        )
    }
}
