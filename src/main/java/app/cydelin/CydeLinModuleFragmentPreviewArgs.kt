/*
 * Holds the one navigation argument the preview screen receives, a URI string, and rebuilds it
 * from a Bundle that stores it under the key "uriStr".
 */
package app.cydelin

import android.os.Bundle
import androidx.navigation.NavArgs

data class CydeLinModuleFragmentPreviewArgs(
  val uri: String,
) : NavArgs {
  override fun toString(): String = "CydeLinModuleFragmentPreviewArgs(uriStr=$uri)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CydeLinModuleFragmentPreviewArgs {
      bundle.classLoader = CydeLinModuleFragmentPreviewArgs::class.java.classLoader
      val __uri : String?
      if (bundle.containsKey("uriStr")) {
        __uri = bundle.getString("uriStr")
        if (__uri == null) {
          throw IllegalArgumentException("Argument \"uriStr\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uriStr\" is missing and does not have an android:defaultValue")
      }
      return CydeLinModuleFragmentPreviewArgs(
        __uri
      )
    }
  }
}
