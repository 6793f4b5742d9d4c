/*
 * Handles the loading fragment's outcomes. A result is moved onto the main thread, and an error
 * opens a dialog. A Boolean chooses between an interstitial and going straight back. The error
 * dialog is given a type 2 instance, which takes that Boolean path.
 */
package qualedor

import ads.support.AdUtils
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import animate.AnimationResult
import app.common.utils.UiUtils
import app.factory.DispatchSupplier
import com.example.photoanimatemodule.presentation.WeldaRexLoadingFragment
import errors.ErrorInfo
import galberio.ui.showErrorDialog

/**
 * A single callback whose role depends on type. 0 handles a finished AnimationResult, 1 shows an
 * ErrorInfo, and any other value handles the interstitial Boolean.
 */
class WeldaRexLoadingCallback(
    private val fragment: WeldaRexLoadingFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (type) {
            0 -> {
                p0 as AnimationResult
                val context = fragment.requireContext()
                // The result is only type-checked. DispatchSupplier mode 6 is posted to the main
                // executor, so it runs on the main thread whichever thread delivered the result.
                // requireContext throws if the fragment is detached.
                ContextCompat.getMainExecutor(context).execute { DispatchSupplier(fragment, 6).invoke() }
            }
            1 -> {
                val state = p0 as ErrorInfo
                val context = fragment.context
                // A detached fragment has no context, and the error is then dropped without a
                // dialog.
                if (context != null) {
                    UiUtils.showErrorDialog(context, state, WeldaRexLoadingCallback(fragment, 2))
                }
            }
            else -> {
                val interstitial = p0 as Boolean
                // Both paths navigate up only while the fragment is added. Inside the Runnable,
                // the check is evaluated when the Runnable executes, not when it is built.
                if (interstitial) {
                    AdUtils.showInterstitialOrRunFromFragment(
                        fragment, fragment.configKeys?.interstitialEnableKey, "PHOTO_ANIMATE_TAG_INTERSTITIAL_DAILY_LIMIT",
                        Runnable { if (fragment.isAdded) fragment.findNavController().navigateUp() }
                    )
                } else {
                    if (fragment.isAdded) {
                        fragment.findNavController().navigateUp()
                    }
                }
            }
        }
    }
}
