package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R
import modulebinding.AdContainerBinding

/**
 * Binding of a module host activity's layout: make-me-old (kind 2: ad frame), hair & beard
 * (kind 1, inflate) and make-up (kind 0: its MainLayoutBinding); content is that part.
 */
class ItemHomeBinding(private val rootView: View, val kind: Int, val content: Any?) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The make-me-old host's native ad frame. */
    val agingNativeLayout: LinearLayout? get() = content as? LinearLayout

    /** The ad strip of the hair & beard and make-up hosts. */
    val adLayout: AdContainerBinding? get() = rootView.findViewById<View>(R.id.ad_layout)?.let(AdContainerBinding::bind)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemHomeBinding =
            ItemHomeBinding(inflater.inflate(R.layout.hair_beard_main, null, false), 1, null)
    }
}
