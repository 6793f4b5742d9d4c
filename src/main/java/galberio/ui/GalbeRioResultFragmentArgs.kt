/*
 * Reads the result screen's navigation argument from a Bundle. The files_path key must exist,
 * though its value may be null; otherwise fromBundle throws IllegalArgumentException.
 */
package galberio.ui

import android.os.Bundle
import androidx.navigation.NavArgs

public data class GalbeRioResultFragmentArgs(
    public val filesPath: String?,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): GalbeRioResultFragmentArgs {
            // The class loader is set before reading, so the bundle's contents are unparcelled
            // with this class's loader.
            bundle.classLoader = GalbeRioResultFragmentArgs::class.java.classLoader
            val `__files_path`: String?
            if (bundle.containsKey("files_path")) {
                `__files_path` = bundle.getString("files_path")
            } else {
                throw IllegalArgumentException("Required argument \"files_path\" is missing and does not have an android:defaultValue")
            }
            return GalbeRioResultFragmentArgs(`__files_path`)
        }
    }
}
