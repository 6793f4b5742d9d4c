package app.weldarex.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

/** Photo animate: from the image preview to the adjustment screen, which reads the image as "uri". */
data class ImagePreviewRequest(val uri: String) : NavDirections {
    override val actionId: Int = R.id.action_weldaRexPreview_to_weldaRexAdjustment

    override val arguments: Bundle
        get() = Bundle().apply { putString("uri", uri) }
}
