package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import utils.ViewUtils

/** Builds the directions from [scope] and navigates to them if the current screen has that action. */
fun <T> Fragment.safeNavigateTo(scope: T, directions: (T) -> Any?) {
    ViewUtils.navigateSafely(this, directions(scope) as NavDirections)
}
