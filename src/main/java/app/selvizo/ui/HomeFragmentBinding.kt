package app.selvizo.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Binding of the older template home layout (home_fragment), which HomeBindingInflater builds:
 * the switcher shows either the template list or hLayout when loading fails.
 */
class HomeFragmentBinding(
    private val rootView: ConstraintLayout,
    val galleryBtn: MaterialButton,
    val imageView: ImageView,
    val hLayout: LinearLayout,
    val generalView: LinearLayout,
    val indicator: CircularProgressIndicator,
    val recyclerView: RecyclerView,
    val switcher: ViewSwitcher,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
