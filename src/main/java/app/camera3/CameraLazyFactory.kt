/*
 * Creates on demand, chosen by kind, the display service (0), a CameraProvider built under
 * CameraProvider.lock (1), or a view binding inflated with no parent (any other kind).
 */
package app.camera3

import android.hardware.display.DisplayManager
import com.velberel.module.hdcamerapro.CameraFragment
import databinding.FragmentCameraBinding
import app.ui2.CameraProvider

internal class CameraLazyFactory(
    private val fragment: CameraFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.requireContext()
                .getSystemService("display") as DisplayManager
        }
        1 -> {
            val context = fragment.requireContext()
            // Holding the shared lock keeps this construction from overlapping other code that
            // synchronizes on the same monitor.
            synchronized(CameraProvider.lock) {
                CameraProvider(context)
            }
        }
        else -> {
            val cameraBinding = FragmentCameraBinding.inflate(
                    fragment.layoutInflater, null, false)
            cameraBinding
        }
    }
}
