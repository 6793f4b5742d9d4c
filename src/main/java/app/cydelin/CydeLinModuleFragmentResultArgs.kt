/*
 * Navigation arguments with a single required filesPath, rebuilt from a Bundle; a bundle without
 * the "files_path" key, or with a null value under it, is rejected with IllegalArgumentException.
 */
package app.cydelin

import android.os.Bundle
import androidx.navigation.NavArgs

data class CydeLinModuleFragmentResultArgs(
    val filesPath: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CydeLinModuleFragmentResultArgs {
            bundle.classLoader = CydeLinModuleFragmentResultArgs::class.java.classLoader
            // A missing key and a key present with a null value fail with different messages.
            if (!bundle.containsKey("files_path")) {
                throw IllegalArgumentException("Required argument \"files_path\" is missing and does not have an android:defaultValue")
            }
            return CydeLinModuleFragmentResultArgs(
                bundle.getString("files_path") ?: throw IllegalArgumentException("Argument \"files_path\" is marked as non-null but was passed a null value."),
            )
        }
    }
}
