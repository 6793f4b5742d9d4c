/*
 * Observes an Int property holding the flash mode, which starts at 2, and updates the mode icon
 * after each assignment. For a CameraFragment it first passes the value to the capture use case,
 * and for a VideoFragment it only changes the icon. The public constructor that is used fixes the
 * kind, and each branch casts the owner back to that type.
 */
package app.camera3

import com.velberel.module.hdcamerapro.CameraFragment
import com.velberel.module.hdcamerapro.VideoFragment
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ModeIconObserver private constructor(
    private val kind: Int,
    private val owner: Any,
) : ObservableProperty<Int>(2) {
    constructor(owner: CameraFragment) : this(0, owner)
    constructor(owner: VideoFragment) : this(1, owner)

    /**
     * ObservableProperty calls this on every set, even when the value is unchanged, but not for
     * the initial 2, so the icon is first set by the first assignment.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        when (kind) {
            0 -> {
                // The bound capture use case fires the flash as chosen (0 auto, 1 on, 2 off: ImageCapture's modes).
                (owner as CameraFragment).imageCapture?.flashMode = newValue
                owner.binding.modeIcon.setImageResource(
                    when (newValue) {
                        0 -> 2131230948
                        1 -> 2131231287
                        else -> 2131231868
                    },
                )
            }
            else -> {
                (owner as VideoFragment).getBinding().modeIcon.setImageResource(
                    when (newValue) {
                        0 -> 2131230948
                        1 -> 2131231287
                        else -> 2131231868
                    },
                )
            }
        }
    }
}
