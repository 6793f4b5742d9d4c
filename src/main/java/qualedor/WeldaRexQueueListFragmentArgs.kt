/*
 * Reads the queue list screen's one required argument, response_status, from a navigation Bundle.
 * It throws IllegalArgumentException when the key is missing or holds null.
 */
package qualedor

import android.os.Bundle
import androidx.navigation.NavArgs

data class WeldaRexQueueListFragmentArgs(
  val responseStatus: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WeldaRexQueueListFragmentArgs {
      // The class loader is set on the Bundle before it is read, so its values unparcel with this
      // class's loader.
      bundle.classLoader = WeldaRexQueueListFragmentArgs::class.java.classLoader
      val __responseStatus : String?
      if (bundle.containsKey("response_status")) {
        __responseStatus = bundle.getString("response_status")
        // A key present with a null value is rejected here, unlike files_path in
        // WeldaRexResultFragmentArgs.
        if (__responseStatus == null) {
          throw IllegalArgumentException("Argument \"response_status\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"response_status\" is missing and does not have an android:defaultValue")
      }
      return WeldaRexQueueListFragmentArgs(__responseStatus)
    }
  }
}
