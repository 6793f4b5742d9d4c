/*
 * Hosts the navigation flow for these fragments and exposes what they read from the launching
 * intent. Config keys, image URI, project id and remote keys are all read lazily from extras; the
 * fragments cast their activity to this class to get them. Before creation, a theme from styled
 * attributes is applied. In onCreate, a "direct" extra can jump to a status screen, and a "QUEUE"
 * operation rebuilds the graph with a new start destination.
 */
package lib.module.galberio.presentation

import ads.applovin.HairColorLauncher
import app.ads.DispatchLambda
import ads.support.AdUtils
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.os.BundleCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.solviren.hdphotoeditor.R
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import faceswapbinding.ActivityGalbeRioOperationBinding
import qualedor.NavigationLogListener
import styles.ThemeStyleable
import status.FaceSwapStatus

class GalbeRioOperationActivity : BaseActivity<ActivityGalbeRioOperationBinding>(ActivityGalbeRioOperationBinding::inflate) {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Null when the intent has no extras or no ConfigKeys under EXTRA_KEY; callers treat every key
     * as optional.
     */
    val configKeys: ConfigKeys? by lazy { intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) } }

    val fileUrl: String? by lazy { intent.getStringExtra("EXTRA_KEY_URI_IMG") }

    /**
     * Falls back to an empty string, so GalbeRioViewModel.refresh always receives a non-null id.
     */
    val projectId: String by lazy { intent.getStringExtra("EXTRA_KEY_PROJECT_ID") ?: "" }

    val apiRemoteKeys: ApiBackendRemoteKeys? by lazy { intent.extras?.let { BundleCompat.getParcelable(it, "EXTRA_KEY_REMOTE_KEYS", ApiBackendRemoteKeys::class.java) } }

    /**
     * The cast throws if the layout's nav host is missing or is not a NavHostFragment.
     */
    val navController: NavController by lazy { (supportFragmentManager.findFragmentById(R.id.faceSwapNavHost) as NavHostFragment).navController }


    override fun setupBeforeCreate() {

        val array = obtainStyledAttributes(null, ThemeStyleable.attrs)
        // The fallback theme resource is used when the attribute is absent; the array is recycled
        // only after the read.
        val themeResId = array.getResourceId(0, 2132083038)
        theme.applyStyle(themeResId, true)
        array.recycle()

    }

    /**
     * The status travels as its enum name string under "response_status".
     */
    fun navigateToStatus(status: FaceSwapStatus) {
        navController.navigate(
            2131361881, bundleOf(
                "response_status" to status.name
            )
        )
    }

    override fun onBackPressed() {
        // These destinations close the flow instead of going back.
        if (navController.currentDestination?.id == 2131362393 ||
            navController.currentDestination?.id == 2131362395 ||
            navController.currentDestination?.id == 2131362396
        ) {
            finish()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        AdUtils.launchUniqueCoroutine(this, DispatchLambda(6, binding.contentLayout, this))

        // It first navigates to one destination, then pushes the matching status screen on top;
        // for example, "failed" ends on FAILED. Any other value stops after the first navigation.
        intent.getStringExtra("direct")?.let {
            navController.navigate(
                2131362394, null
            )
            when (it) {
                "done" -> navigateToStatus(FaceSwapStatus.COMPLETED)
                "failed" -> navigateToStatus(FaceSwapStatus.FAILED)
                "time_out" -> navigateToStatus(FaceSwapStatus.TIME_OUT)
                "in_progress" -> navigateToStatus(FaceSwapStatus.IN_PROGRESS)
            }
        }

        // This runs after the "direct" handling, and setGraph replaces the back stack, so with
        // both extras only the queue setup remains. The navigation with files_path happens only
        // when deeplink data is read.
        if (intent.getStringExtra("EXTRA_KEY_OPERATION") == "QUEUE") {
            val item = HairColorLauncher.readDeeplinkData(this)

            val graph = navController.navInflater.inflate(2131820547)
            graph.setStartDestination(2131362394)
            navController.setGraph(graph, null)
            item?.let {
                navController.navigate(
                    2131361880, bundleOf(
                        "files_path" to item.downloadedItemsPath
                    )
                )
            }
        }

        // Added last, so the navigations made earlier in onCreate are not reported to it.
        navController.addOnDestinationChangedListener(
            NavigationLogListener(1)
        )

    }
}
