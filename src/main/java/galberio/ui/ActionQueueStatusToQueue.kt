package galberio.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

/** From the queue status screen to the queue list of one status (its FaceSwapStatus name). */
data class ActionQueueStatusToQueue(
    val responseStatus: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_queueStatus_to_queue

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("response_status", this.responseStatus)
        return result
    }
}
