package app.camera3

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.View
import app.ui2.CameraProvider
import com.solviren.hdphotoeditor.R
import com.velberel.module.hdcamerapro.VideoFragment
import databinding.VideoBinding

// Builds the lazily created objects of VideoFragment; kind selects which one.
internal class VideoFragmentFactory(private val fragment: VideoFragment, private val kind: Int) : () -> Any? {
    /**
     * Kind 0 gives the DisplayManager, 1 a CameraProvider, 2 the record button animator; any other
     * value inflates and binds the video layout.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Construction holds the lock on CameraProvider.lock, so it cannot overlap other code that
        // locks that object.
        1 -> synchronized(CameraProvider.lock) {
            CameraProvider(fragment.requireContext())
        }
        // Blinks the record button while recording.
        2 -> ObjectAnimator.ofFloat(fragment.getBinding().recordButton, View.ALPHA, 1f, 0.5f).apply {
            // Alpha swings 1 → 0.5 → 1 and repeats until the animator is cancelled.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addListener(AnimatorListener(fragment, 0))
        }
        else -> VideoBinding.bind(
            fragment.layoutInflater.inflate(R.layout.video, null, false)
        )
    }
}
