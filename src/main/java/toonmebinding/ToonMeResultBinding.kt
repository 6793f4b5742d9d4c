package toonmebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout toon_me_result (the cartoon result with back and share). */
class ToonMeResultBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val ivResult: ImageView,
    val btnShare: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ToonMeResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToonMeResultBinding {
            val root = inflater.inflate(R.layout.toon_me_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ToonMeResultBinding = ToonMeResultBinding(
            root as LinearLayout, root.findViewById(R.id.btnBack), root.findViewById(R.id.ivResult),
            root.findViewById(R.id.btnShare))
    }
}
