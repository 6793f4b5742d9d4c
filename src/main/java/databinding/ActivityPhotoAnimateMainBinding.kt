/*
 * Gives the photo animate home screen typed access to its LinearLayout root and ten child views.
 * Both inflate overloads end in bind, which casts the root and passes each findViewById result
 * straight into the constructor.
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

/** Binding of layout photo_animate_main (the photo animate home screen). */
class ActivityPhotoAnimateMainBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val btnHistory: ImageButton,
    val bottomLayout: LinearLayout,
    val btnSelectPhoto: Button,
    val layoutAds: LinearLayout,
    val btnCamera: Button,
    val btnStatusInProgress: Button,
    val btnStatusCompleted: Button,
    val btnStatusFailed: Button,
    val btnStatusTimeOut: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPhotoAnimateMainBinding = inflate(inflater, null, false)

        /**
         * parent only supplies layout params to the inflater; with attachToParent true and a null
         * parent, the ?. call skips addView and the view stays detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPhotoAnimateMainBinding {
            val root = inflater.inflate(R.layout.photo_animate_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * No lookup is checked by id: a root that is not a LinearLayout throws ClassCastException,
         * and a missing child reaches a non-null constructor parameter and fails Kotlin's null
         * check instead of naming the id.
         */
        @JvmStatic
        fun bind(root: View): ActivityPhotoAnimateMainBinding = ActivityPhotoAnimateMainBinding(
            root as LinearLayout,
            root.findViewById(R.id.btnBack),
            root.findViewById(R.id.btnHistory),
            root.findViewById(R.id.bottomLayout),
            root.findViewById(R.id.btnSelectPhoto),
            root.findViewById(R.id.layoutAds),
            root.findViewById(R.id.btnCamera),
            root.findViewById(R.id.btnStatusInProgress),
            root.findViewById(R.id.btnStatusCompleted),
            root.findViewById(R.id.btnStatusFailed),
            root.findViewById(R.id.btnStatusTimeOut),
        )
    }
}
