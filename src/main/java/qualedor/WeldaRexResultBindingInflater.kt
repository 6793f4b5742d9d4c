/*
 * Builds the result screen's binding by hand. It inflates the layout without a parent, looks up
 * each required view by ID, and throws NullPointerException naming the missing resource. It then
 * packs the root and seven views into PhotoAnimateResultBinding. Two IDs are checked only for
 * presence and are not kept. ResultDisplayCoroutine later flips the switcher between the player
 * and the play_controls image.
 */
package qualedor

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import com.example.photoanimatemodule.R
import com.google.android.material.button.MaterialButton
import databinding.PhotoAnimateResultBinding

/**
 * As a function object, it can be passed wherever a (LayoutInflater) -> PhotoAnimateResultBinding
 * is expected, and called as WeldaRexResultBindingInflater(inflater).
 */
internal object WeldaRexResultBindingInflater : (LayoutInflater) -> PhotoAnimateResultBinding {
    override fun invoke(inflater: LayoutInflater): PhotoAnimateResultBinding {
        // With a null parent, the layout root's own layout params are not applied and the view is
        // not attached, so the caller must place binding.root into its container.
        val view = inflater.inflate(R.layout.weldarex_fragment_result, null, false)
        val left = view.findViewById<MaterialButton>(R.id.leftBtn)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.leftBtn))
        val right = view.findViewById<MaterialButton>(R.id.rightBtn)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rightBtn))
        val image = view.findViewById<ImageView>(R.id.image)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image))
        val player = view.findViewById<PlayerView>(R.id.player)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.player))
        // This ImageView, not the image view above, is where ResultDisplayCoroutine loads still
        // images.
        val playerControls = view.findViewById<ImageView>(R.id.play_controls)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.play_controls))
        // Required in the layout, but not kept in the binding
        view.findViewById<LinearLayout>(R.id.seek_bar_layout_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.seek_bar_layout_view
            ))
        // The SeekBar is kept in the binding, while its enclosing layout and spacer are only
        // checked.
        val seekerView = view.findViewById<SeekBar>(R.id.seeker_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.seeker_view
            ))
        // Required in the layout, but not kept in the binding
        view.findViewById<Space>(R.id.seeker_section)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.seeker_section
            ))
        val switcher = view.findViewById<ViewSwitcher>(R.id.switcher)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switcher))
        // The cast throws ClassCastException if the layout root stops being a ConstraintLayout.
        // The argument order must match the binding's constructor, because the two buttons and the
        // image views share types and a swap would still compile.
        return PhotoAnimateResultBinding(
            view as ConstraintLayout,
            left,
            right,
            image,
            player,
            playerControls,
            seekerView,
            switcher
        )
    }
}
