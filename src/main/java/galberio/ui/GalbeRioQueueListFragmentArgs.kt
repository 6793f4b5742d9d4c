/*
 * Reads the queue list screen's required response_status argument out of a navigation Bundle.
 */
package galberio.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalbeRioQueueListFragmentArgs(
    val responseStatus: String
) : NavArgs {
    companion object {
        @Suppress("CanBeVal")
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalbeRioQueueListFragmentArgs {
            bundle.classLoader = GalbeRioQueueListFragmentArgs::class.java.classLoader
            val __responseStatus : String?
            if (bundle.containsKey("response_status")) {
                __responseStatus = bundle.getString("response_status")
                if (__responseStatus == null) {
                    throw IllegalArgumentException("Argument \"response_status\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"response_status\" is missing and does not have an android:defaultValue")
            }
            return GalbeRioQueueListFragmentArgs(__responseStatus)
        }
    }
}
