/*
 * Turns an argument Bundle into a typed holder with a single required uri string.
 */
package galberio.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalbeRioAdjustmentFragmentArgs(
    val uri: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalbeRioAdjustmentFragmentArgs {
            // The Bundle's class loader is set to this class's own before any value is read.
            bundle.classLoader = GalbeRioAdjustmentFragmentArgs::class.java.classLoader
            val uri: String
            // The two failures differ: a Bundle without the key throws the missing-argument error,
            // while a key mapped to null throws the non-null error. In both cases no holder is
            // built.
            if (bundle.containsKey("uri")) {
                uri = bundle.getString("uri")
                    ?: throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }

            return GalbeRioAdjustmentFragmentArgs(uri)
        }
    }
}
