package ads

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/** Builds the system photo picker request the modules' gallery buttons launch. */
object AdsHelper {
    @JvmStatic
    fun createPickRequest(): PickVisualMediaRequest =
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
}
