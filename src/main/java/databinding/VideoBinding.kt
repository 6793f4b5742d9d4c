/*
 * Holds the video layout's views: the camera preview, grid overlay, countdown and record-time
 * texts, mode tabs, the flash and timer option rows, and the capture controls. The single inflate
 * inflates the layout detached, adds it to the parent on request, and passes the root to bind.
 * bind casts the root and fills each field from an id whose name often differs from the field
 * name, such as video_view_finder for viewFinder.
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

/** Binding of layout video (the HD camera video screen). */
class VideoBinding(
    private val rootView: FrameLayout,
    val viewFinder: PreviewView,
    val gridLines: View,
    val countdownText: TextView,
    val tvRecordTime: TextView,
    val modeTabs: TabLayout,
    val btnBack: ImageView,
    val btnFlash: ImageButton,
    val btnTimer: ImageButton,
    val btnGrid: ImageButton,
    val modeIcon: ImageView,
    val llFlashOptions: LinearLayout,
    val llTimerOptions: LinearLayout,
    val btnTimerOff: TextView,
    val btnTimer3s: TextView,
    val btnTimer10s: TextView,
    val btnSwitchCamera: ImageButton,
    val btnRecordVideo: ImageView,
    val recordButton: View,
) : CameraBinding {
    /**
     * Returns the root typed as FrameLayout for the CameraBinding contract.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Only the three-argument form exists, so callers must pass a parent, which may be null,
         * and the attach flag.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoBinding {
            // Detached inflation returns the layout's own root, and the cast in bind depends on
            // that.
            val root = inflater.inflate(R.layout.video, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * All eighteen views are passed by position. Several share a type (TextView, ImageButton,
         * LinearLayout), so each id must stay next to its parameter. For example, swapping
         * btn_timer_3s and btn_timer_10s would compile but exchange the two timer choices.
         */
        @JvmStatic
        fun bind(root: View): VideoBinding = VideoBinding(
            root as FrameLayout,
            root.findViewById(R.id.video_view_finder),
            root.findViewById(R.id.grid_lines),
            root.findViewById(R.id.countdown_text),
            root.findViewById(R.id.tv_record_time),
            root.findViewById(R.id.mode_tabs),
            root.findViewById(R.id.video_btn_back),
            root.findViewById(R.id.video_btn_flash),
            root.findViewById(R.id.video_btn_timer),
            root.findViewById(R.id.video_btn_grid),
            root.findViewById(R.id.video_mode_icon),
            root.findViewById(R.id.video_ll_flash_options),
            root.findViewById(R.id.video_ll_timer_options),
            root.findViewById(R.id.btn_timer_off),
            root.findViewById(R.id.btn_timer_3s),
            root.findViewById(R.id.btn_timer_10s),
            root.findViewById(R.id.video_btn_switch_camera),
            root.findViewById(R.id.btn_record_video),
            root.findViewById(R.id.btn_record_video),
        )
    }
}
