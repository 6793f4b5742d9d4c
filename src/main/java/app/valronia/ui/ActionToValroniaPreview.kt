package app.valronia.ui

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionToValroniaPreview(
    val previewImage: String
) : NavDirections {
    /**
     * Destination id. Its arguments are built by getArguments below.
     */
    override fun getActionId(): Int = R.id.action_SecondFragment_to_ValroniaPreviewFragment

    override fun getArguments(): Bundle {
        val __result = Bundle()
        // The key must match the name the preview destination reads.
        __result.putString("preview_image", this.previewImage)
        return __result
    }

    override fun toString(): String = "ActionSecondFragmentToValroniaPreviewFragment(previewImage=$previewImage)"
}
