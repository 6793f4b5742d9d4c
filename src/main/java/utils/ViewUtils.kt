package utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

object ViewUtils {
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean = ads.support.AdUtils.isActivityAlive(activity as? FragmentActivity)

    /** Navigates only when the current destination has the action (a second tap or a stale screen does nothing). */
    @JvmStatic
    fun navigateSafely(fragment: Fragment, directions: NavDirections) {
        val controller = fragment.findNavController()
        if (controller.currentDestination?.getAction(directions.actionId) != null) controller.navigate(directions)
    }
}
