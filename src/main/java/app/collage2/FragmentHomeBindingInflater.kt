/*
 * Inflates the fragment_home layout without a parent and wraps it in a FragmentHomeBinding holding
 * its two required text views.
 */
package app.collage2

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.FragmentHomeBinding
import com.solviren.hdphotoeditor.R

object FragmentHomeBindingInflater : (LayoutInflater) -> FragmentHomeBinding {
    override fun invoke(inflater: LayoutInflater): FragmentHomeBinding {
        val rootView = inflater.inflate(R.layout.fragment_home, null, false)
        // A missing view fails at once with a NullPointerException naming the resource id instead
        // of yielding a binding with absent buttons.
        val btGallery = rootView.findViewById<AppCompatTextView>(R.id.btGallery)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btGallery)}")
        
        val btCamera = rootView.findViewById<AppCompatTextView>(R.id.btCamera)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btCamera)}")

        // The root must be a ConstraintLayout; any other root type makes this cast throw.
        return FragmentHomeBinding(
            root = rootView as ConstraintLayout,
            btGallery = btGallery,
            btCamera = btCamera,
        )
    }
}
