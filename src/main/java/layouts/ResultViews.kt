/*
 * Binds the result layout. inflate builds the view tree and bind finds the retry, card, image,
 * share and download views by id. The instance keeps those views alongside the root that getRoot
 * returns.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout toon_me_result (the cartoon in its card; retry, share and download). */
class ResultViews(
    private val rootView: ConstraintLayout,
    @JvmField val retryButton: ImageButton,
    @JvmField val card: FrameLayout,
    @JvmField val resultImage: ImageView,
    @JvmField val shareButton: Button,
    @JvmField val downloadButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ResultViews = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultViews {
            // The parent is passed with false so that it only supplies layout params. Attaching
            // happens on the next line, and a null parent makes that step do nothing even when
            // attachToParent is true.
            val root = inflater.inflate(R.layout.toon_me_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException if root is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(root: View): ResultViews = ResultViews(
            root as ConstraintLayout, root.findViewById(R.id.btnRetry), root.findViewById(R.id.card),
            root.findViewById(R.id.ivResult), root.findViewById(R.id.btnShare), root.findViewById(R.id.btnDownload))
    }
}
