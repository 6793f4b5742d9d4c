/*
 * Gives the camera screen one object holding its preview surface, grid overlay, timer text, flash
 * and timer controls with their option rows, shutter, mode tabs and gallery button. It implements
 * CameraBinding and overrides getRoot from it. Only the three-argument inflate exists; it calls
 * bind, which casts the root to FrameLayout and passes each findViewById result straight to the
 * constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import camera.CameraBinding
import com.google.android.material.tabs.TabLayout
import com.solviren.hdphotoeditor.R

/** Binding of layout fragment_camera (the HD camera photo screen). */
class FragmentCameraBinding(
    private val rootView: FrameLayout,
    val viewFinder: PreviewView,
    val gridOverlay: View,
    val timerText: TextView,
    val btnFlash: ImageButton,
    val btnTimer: ImageButton,
    val btnGrid: ImageButton,
    val modeIcon: ImageView,
    val llFlashOptions: LinearLayout,
    val llTimerOptions: LinearLayout,
    val btnSwitchCamera: ImageButton,
    val btnTakePicture: ImageView,
    val btnFlashOff: TextView,
    val btnFlashOn: TextView,
    val btnFlashAuto: TextView,
    val btnTimerOff: TextView,
    val btnTimer3s: TextView,
    val btnTimer10s: TextView,
    val modeTabs: TabLayout,
    val btnGallery: ImageView,
) : CameraBinding {
    /** The view whose handler posts UI work (the root). */
    val handler: View get() = rootView

    /**
     * Also the value of handler, so both give the same FrameLayout.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Attaches only when attachToParent is true and parent is non-null; otherwise parent just
         * supplies layout params to the inflater.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCameraBinding {
            val root = inflater.inflate(R.layout.fragment_camera, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each findViewById takes its view type from the parameter position it fills, so ids must
         * stay in constructor order; a child missing from fragment_camera fails the non-null check
         * and a non-FrameLayout root fails the cast.
         */
        @JvmStatic
        fun bind(root: View): FragmentCameraBinding = FragmentCameraBinding(
            root as FrameLayout,
            root.findViewById(R.id.view_finder),
            root.findViewById(R.id.grid_overlay),
            root.findViewById(R.id.timer_text),
            root.findViewById(R.id.btn_flash),
            root.findViewById(R.id.btn_timer),
            root.findViewById(R.id.btn_grid),
            root.findViewById(R.id.mode_icon),
            root.findViewById(R.id.ll_flash_options),
            root.findViewById(R.id.ll_timer_options),
            root.findViewById(R.id.btn_switch_camera),
            root.findViewById(R.id.btn_take_picture),
            root.findViewById(R.id.btn_flash_off),
            root.findViewById(R.id.btn_flash_on),
            root.findViewById(R.id.btn_flash_auto),
            root.findViewById(R.id.btn_timer_off),
            root.findViewById(R.id.btn_timer_3s),
            root.findViewById(R.id.btn_timer_10s),
            root.findViewById(R.id.mode_tabs),
            root.findViewById(R.id.btn_gallery),
        )
    }
}
