/*
 * Logs every navigation destination change at debug level under the "retrieve" tag, acting as a
 * NavController listener that the caller registers.
 */
package qualedor

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class NavigationLogListener(
    private val type: Int
) : NavController.OnDestinationChangedListener {
    
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Either branch writes the same message; a null arguments Bundle is printed as "null" by
        // the string template.
        when (type) {
            0 -> {
                Log.d("retrieve", "controller = [$controller], destination = [$destination], arguments = [$arguments]")
            }
            else -> {
                Log.d("retrieve", "controller = [$controller], destination = [$destination], arguments = [$arguments]")
            }
        }
    }
}
