package galberio.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

/** Preview "done": on to the adjustment screen with the picked file, read back by GalbeRioAdjustmentFragmentArgs ("uri"). */
data class GalbeRioOperationKey(val fileUrl: String) : NavDirections {
    override val actionId: Int = R.id.galbeRio_action_preview_to_adjustment

    override val arguments: Bundle
        get() = Bundle().apply { putString("uri", fileUrl) }
}
