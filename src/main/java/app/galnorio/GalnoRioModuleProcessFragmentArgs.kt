/*
 * Rebuilds the process screen's single argument from a navigation Bundle. fromBundle is the only
 * way in, and it throws IllegalArgumentException when the img_uri_str key is absent or holds null.
 */
package app.galnorio

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalnoRioModuleProcessFragmentArgs(
	val imgUriStr: String,
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): GalnoRioModuleProcessFragmentArgs {
			// The class loader is set before reading so the Bundle can unparcel its values.
			bundle.classLoader = GalnoRioModuleProcessFragmentArgs::class.java.classLoader
			val __imgUriStr : String
			if (bundle.containsKey("img_uri_str")) {
				__imgUriStr = bundle.getString("img_uri_str") ?: throw java.lang.IllegalArgumentException("Argument \"img_uri_str\" is marked as non-null but was passed a null value.")
			} else {
				throw java.lang.IllegalArgumentException("Required argument \"img_uri_str\" is missing and does not have an android:defaultValue")
			}
			return GalnoRioModuleProcessFragmentArgs(
				__imgUriStr,
			)
		}
	}
}
