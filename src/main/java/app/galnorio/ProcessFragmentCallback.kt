/*
 * Callback for the process fragment, chosen by type. Type 0 launches a coroutine that dispatches a
 * RemoverMessage. Any other type records a MatchResult in the processor and shows it in the crop
 * view.
 */
package app.galnorio

import app.ads.DispatchLambda
import app.coroutines.CoroutineLauncher
import image.match.MatchResult
import mask.setImageBitmap
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment

/**
 * type 0 expects a RemoverMessage, and any other type a nullable MatchResult; any other value throws
 * ClassCastException.
 */
class ProcessFragmentCallback(private val fragment: GalnoRioModuleProcessFragment, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> (value as RemoverMessage).run {

                // The launch runs against the fragment, with DispatchLambda(11) receiving the
                // message and the fragment.
                CoroutineLauncher.launch(fragment, DispatchLambda(11, this, fragment))
            }
            else -> (value as MatchResult?).also {

                // A null result records nothing, yet null is still passed to the view and the
                // button states are refreshed either way.
                it?.let {
                    fragment.getProcessor().record(it.bitmap, it.point)
                }
                fragment.binding?.cropImageView?.setImageBitmap(it?.bitmap, it?.point)

                fragment.updateButtonStates()

            }
        }
    }
}
