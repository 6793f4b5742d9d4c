/*
 * Holds the loading screen's two required navigation arguments: "uri", and the Bundle key
 * "dest_url" exposed as destUrl. Both must be non-null strings.
 */
package qualedor

import android.os.Bundle
import androidx.navigation.NavArgs

data class WeldaRexLoadingFragmentArgs(
    val uri: String,
    val destUrl: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeldaRexLoadingFragmentArgs {
            // Keys are read in order, uri first, so a Bundle lacking both reports only the missing
            // "uri". A key that is present but mapped to null throws a separate "marked as
            // non-null" error. The class loader is set before either read.
            bundle.classLoader = WeldaRexLoadingFragmentArgs::class.java.classLoader
            val __uri : String?
            if (bundle.containsKey("uri")) {
                __uri = bundle.getString("uri")
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            val __destUrl : String?
            if (bundle.containsKey("dest_url")) {
                __destUrl = bundle.getString("dest_url")
                if (__destUrl == null) {
                    throw IllegalArgumentException("Argument \"dest_url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dest_url\" is missing and does not have an android:defaultValue")
            }
            return WeldaRexLoadingFragmentArgs(__uri, __destUrl)
        }
    }
}
