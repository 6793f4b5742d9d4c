/*
 * Navigation direction that carries one image string to the preview screen. The action id picks
 * the destination, and the arguments bundle stores the string under the key "preview_image".
 */
package app.valronia.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class ActionToValroniaPreview(
    val previewImage: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_SecondFragment_to_ValroniaPreviewFragment

    override val arguments: Bundle get() {
        val __result = Bundle()
        __result.putString("preview_image", this.previewImage)
        return __result
    }

    override fun toString(): String = "ActionSecondFragmentToValroniaPreviewFragment(previewImage=$previewImage)"
}
