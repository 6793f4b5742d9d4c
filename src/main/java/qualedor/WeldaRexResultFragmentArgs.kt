/*
 * Reads the result screen's files_path argument from a navigation Bundle. The key must be present,
 * but its value may be null.
 */
package qualedor

import android.os.Bundle
import androidx.navigation.NavArgs

data class WeldaRexResultFragmentArgs(
  val filesPath: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WeldaRexResultFragmentArgs {
      // The class loader is set first so the Bundle's values unparcel with this class's loader.
      bundle.classLoader = WeldaRexResultFragmentArgs::class.java.classLoader
      val __filesPath : String?
      if (bundle.containsKey("files_path")) {
        // A stored null passes through unchanged, and callers must handle a null filesPath.
        __filesPath = bundle.getString("files_path")
      } else {
        // A Bundle built by ActionWeldaRexQueueListFragmentToWeldaRexResultFragment never reaches
        // this.
        throw IllegalArgumentException("Required argument \"files_path\" is missing and does not have an android:defaultValue")
      }
      return WeldaRexResultFragmentArgs(__filesPath)
    }
  }
}
