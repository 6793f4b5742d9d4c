package galberio.ui

import androidx.navigation.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

internal suspend fun CoroutineScope.adjustmentDelayedLaunch(
    fragment: GalbeRioAdjustmentFragment,
    sourceUrl: String,
    targetUrl: String
  ) {
    // This delay suspends the caller for 250 ms; only the navigation runs in the child coroutine.
    delay(250L)
    launch(Dispatchers.Main) {
        // The view may be gone by the time this runs; navigation is then skipped with no error.
        val navController = fragment.view?.findNavController()
        // Source URL goes in as "uri", target as "dest_url", and the type is always "galberio".
        navController?.navigate(
            GalbeRioActionAdjustmentToLoading(
                sourceUrl, targetUrl, "galberio"
            )
        )
    }
}
