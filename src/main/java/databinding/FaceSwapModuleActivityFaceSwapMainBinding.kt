/*
 * Gives the face swap main screen typed access to its LinearLayout root, header button, two select
 * buttons and ad container. Both inflate overloads reach bind, which casts the root and passes
 * findViewById results straight to the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout face_swap_main (the face swap / clothes changer home screen). */
class FaceSwapModuleActivityFaceSwapMainBinding(
    private val rootView: LinearLayout,
    val headerButton: ImageButton,
    val selectPhotoButton: Button,
    val selectImageButton: Button,
    val layoutAds: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FaceSwapModuleActivityFaceSwapMainBinding = inflate(inflater, null, false)

        /**
         * A true attachToParent with a null parent does nothing through parent?.addView, leaving
         * the view unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FaceSwapModuleActivityFaceSwapMainBinding {
            val root = inflater.inflate(R.layout.face_swap_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing child is not reported by name; it fails the constructor's non-null parameter
         * check, and a non-LinearLayout root fails the cast.
         */
        @JvmStatic
        fun bind(root: View): FaceSwapModuleActivityFaceSwapMainBinding = FaceSwapModuleActivityFaceSwapMainBinding(
            root as LinearLayout,
            root.findViewById(R.id.headerButton),
            root.findViewById(R.id.selectPhotoButton),
            root.findViewById(R.id.selectImageButton),
            root.findViewById(R.id.layoutAds),
        )
    }
}
