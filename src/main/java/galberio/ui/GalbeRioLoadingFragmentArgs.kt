/*
 * Reads the loading screen's three navigation arguments out of a Bundle and rejects a bundle that
 * lacks any of them.
 */
package galberio.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Built from the navigation bundle written by GalbeRioActionAdjustmentToLoading. dest_url and
 * dest_type are required and must be non-null; uri may be null.
 */
data class GalbeRioLoadingFragmentArgs(
    val uri: String?,
    val destUrl: String,
    val destType: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalbeRioLoadingFragmentArgs {
            bundle.classLoader = GalbeRioLoadingFragmentArgs::class.java.classLoader
            // uri may hold null, but its key must be present. A bundle without the key throws,
            // while one with uri mapped to null gives uri = null.
            if (!bundle.containsKey("uri")) {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            // getString yields null both for a missing key and for a stored null, so either case
            // throws here.
            val destUrl = bundle.getString("dest_url")
                ?: throw IllegalArgumentException("Required argument \"dest_url\" is missing or null")
            val destType = bundle.getString("dest_type")
                ?: throw IllegalArgumentException("Required argument \"dest_type\" is missing or null")
            return GalbeRioLoadingFragmentArgs(bundle.getString("uri"), destUrl, destType)
        }
    }
}
