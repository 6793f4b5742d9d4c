package qualedor

import adflow.AdFlowCallback
import adhelper.AdLoaders
import animate.AnimationResult
import callbacks.FragmentCallback
import com.example.photoanimatemodule.presentation.WeldaRexLoadingFragment
import errors.AppError

/**
 * A single callback whose role depends on type. 0 handles a finished AnimationResult, 1 shows an
 * AppError, and any other value handles the interstitial Boolean.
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
                com.bumptech.glide.c_2.z(context, FragmentCallback(fragment, 6))
            }
            1 -> {
                val state = p0 as AppError
                // Takes the nullable context, so an error that arrives after the fragment detaches
                // is dropped instead of throwing.
                val context = fragment.context
                if (context != null) {
                    // When the error is dismissed, the result comes back here with type 2.
                    com.bumptech.glide.c_2.o(context, state, WeldaRexLoadingCallback(fragment, 2))
                }
            }
            else -> {
                val interstitial = p0 as Boolean
                if (interstitial) {
                    AdLoaders.showInterstitial(
                        fragment, fragment.configKeys?.interstitialEnableKey, "PHOTO_ANIMATE_TAG_INTERSTITIAL_DAILY_LIMIT",
                        AdFlowCallback(fragment, 13)
                    )
                } else {
                    // Skips the call when the fragment is no longer added.
                    if (fragment.isAdded) {
                        com.facebook.appevents.g_2.f(fragment).p()
                    }
                }
            }
        }
    }
}
