/*
 * Describes navigation to the operation destination, carrying a photo URL and three floats as
 * bundle arguments under fixed keys that the receiving side must read with the same names and
 * types.
 */
package app.selvizo.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class ToOperationAction(
    val xBias: Float,
    val yBias: Float,
    val rotation: Float,
    val photoUrl: String,
) : NavDirections {

    override val actionId: Int
        get() = R.id.to_operation

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("photo_url", photoUrl)
            putFloat("x_bias", xBias)
            putFloat("y_bias", yBias)
            putFloat("rotation", rotation)
        }

    override fun hashCode(): Int {
        // The hash starts from photoUrl and folds in xBias, yBias and rotation with factor 31,
        // covering the same four properties that the data-class equals compares.
        var result = photoUrl.hashCode()
        result = result * 31 + xBias.hashCode()
        result = result * 31 + yBias.hashCode()
        result = result * 31 + rotation.hashCode()
        return result
    }

    override fun toString(): String =
        "SelviZoActionCameraTemplatescameratemplateshomefragmentToCameraTemplatescameratemplatesoperationfragment(photoUrl=$photoUrl, xBias=$xBias, yBias=$yBias, rotation=$rotation)"
}
