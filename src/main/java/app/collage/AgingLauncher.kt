package app.collage

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.helper.ads.library.core.utils.ConfigKeys
import com.lib.module.transformationaging.AgingMainActivity

/** Opens the make-me-old module and finds its navigation from a screen of it. */
object AgingLauncher {
    @JvmStatic
    fun launch(activity: Activity, configKeys: ConfigKeys?) {
        activity.startActivity(Intent(activity, AgingMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, configKeys))
    }

    /** The fragment's NavController while the given destination is current; null otherwise (a second tap). */
    @JvmStatic
    fun findNavController(fragment: Fragment, destinationId: Int): NavController? =
        NavHostFragment.findNavController(fragment).takeIf { it.currentDestination?.id == destinationId }
}
