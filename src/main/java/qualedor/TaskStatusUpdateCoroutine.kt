package qualedor

import androidx.fragment.app.FragmentActivity
import data.QueueRepository
import model.FaceSwapStatus

suspend fun TaskStatusUpdateCoroutine(context: FragmentActivity, key: String) {
    QueueRepository(context).apply {
        // Sets the entry under key to IN_PROGRESS whatever its current status.
        update(key, FaceSwapStatus.IN_PROGRESS)
    }
}
