/*
 * Rebuilds the operation screen's navigation arguments from a Bundle. photo_url is required, and a
 * missing or null value throws IllegalArgumentException. x_bias, y_bias and rotation come from
 * Bundle.getFloat, so an absent key yields 0f.
 */
package Id

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelviZoOperationFragmentArgs(
    val photoUrl: String,
    val xBias: Float,
    val yBias: Float,
    val rotation: Float,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelviZoOperationFragmentArgs {
            bundle.classLoader = SelviZoOperationFragmentArgs::class.java.classLoader
            val photoUrl = bundle.getString("photo_url")
                ?: throw IllegalArgumentException("Required argument \"photo_url\" is missing and does not have an android:defaultValue")
            return SelviZoOperationFragmentArgs(
                photoUrl, bundle.getFloat("x_bias"), bundle.getFloat("y_bias"), bundle.getFloat("rotation")
            )
        }
    }
}
