package toonmebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout toon_me_selection (the toon-me start: pick a photo). */
class ToonMeSelectionBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val btnSelectPhoto: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ToonMeSelectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToonMeSelectionBinding {
            val root = inflater.inflate(R.layout.toon_me_selection, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ToonMeSelectionBinding = ToonMeSelectionBinding(
            root as LinearLayout, root.findViewById(R.id.btnBack), root.findViewById(R.id.btnSelectPhoto))
    }
}
