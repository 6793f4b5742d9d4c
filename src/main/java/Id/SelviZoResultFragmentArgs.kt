/*
 * Rebuilds the result screen's single navigation argument, the saved image path stored under
 * savedPath, and throws IllegalArgumentException when that key is absent or null.
 */
package Id

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelviZoResultFragmentArgs(val savedPath: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelviZoResultFragmentArgs {
            bundle.classLoader = SelviZoResultFragmentArgs::class.java.classLoader
            val savedPath = bundle.getString("savedPath")
                ?: throw IllegalArgumentException("Required argument \"savedPath\" is missing and does not have an android:defaultValue")
            return SelviZoResultFragmentArgs(savedPath)
        }
    }
}
