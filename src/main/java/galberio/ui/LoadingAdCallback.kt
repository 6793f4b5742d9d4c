/*
 * Handles two outcomes on the loading screen, and the constructor used picks which one. An error
 * shows a dialog whose callback is a second instance of this class in ad mode. That mode either
 * hands a task to AdUtils or navigates back.
 */
package galberio.ui

import ads.support.AdUtils
import app.common.utils.UiUtils
import androidx.navigation.fragment.NavHostFragment
import errors.ErrorInfo
import lib.module.galberio.presentation.GalbeRioLoadingFragment
import lib.module.galberio.presentation.GalbeRioOperationActivity
import app.task.TaskRunnable

// mode 0 handles an error, mode 1 handles the ad decision
class LoadingAdCallback private constructor(
    private val mode: Int,
    private val fragment: GalbeRioLoadingFragment,
    private val activity: GalbeRioOperationActivity
) : (Any?) -> Unit {

    /**
     * Parameter order alone picks the mode: fragment first gives mode 0, activity first gives mode
     * 1.
     */
    constructor(fragment: GalbeRioLoadingFragment, activity: GalbeRioOperationActivity) : this(
        0,
        fragment,
        activity
    )

    constructor(activity: GalbeRioOperationActivity, fragment: GalbeRioLoadingFragment) : this(
        1,
        fragment,
        activity
    )


    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val errorInfo = p1 as ErrorInfo
                // When context is null the fragment is not attached, so no dialog is shown and the
                // error goes no further.
                fragment.context?.let {
                    UiUtils.showErrorDialog(it, errorInfo, LoadingAdCallback(activity, fragment))
                }

            }

            else -> {
                val adInfo = p1 as Boolean
                if (adInfo) {
                    // On true, the activity, its interstitial key (null when configKeys is null),
                    // a fixed tag and a TaskRunnable for the fragment are handed to AdUtils.
                    AdUtils.showInterstitialOrRun(
                        activity,
                        activity,
                        activity.configKeys?.interstitialEnableKey,
                        "FACE_SWAP_TAG_INTERSTITIAL_DAILY_LIMIT",
                        TaskRunnable(fragment, 3)
                    )
                } else {
                    // Guarded by isAdded, because finding the NavController of a detached fragment
                    // throws.
                    if (fragment.isAdded) {
                        NavHostFragment.findNavController(fragment)
                            .navigateUp()
                    }
                }
            }
        }
    }

}
