/*
 * Runnable that runs one deferred action chosen by kind, casting target to the type that kind
 * needs; kinds other than 3, 4, 10, 14 and 15 do nothing.
 */
package app.task

import ads.core2.SplashAdStarter
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import galberio.ui2.ActivityRunnable
import kotlin.jvm.functions.Function0
import lib.module.galberio.presentation.GalbeRioLoadingFragment
import lib.module.galberio.presentation.GalbeRioOperationActivity

class TaskRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                val fragment: Fragment = target as GalbeRioLoadingFragment
                // Navigation is skipped once the fragment is no longer added to its host.
                if (fragment.isAdded) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
            4 -> (target as GalbeRioOperationActivity).finish()
            10 -> (target as ActivityRunnable).callare.run()
            // Kinds 14 and 15 do the same thing: they invoke the starter's action.
            14 -> ((target as SplashAdStarter).action as Function0<*>).invoke()
            15 -> ((target as SplashAdStarter).action as Function0<*>).invoke()
        }
    }
}
