/*
 * Marks the entry stored under key as IN_PROGRESS in an EventStore created for the given activity,
 * on the caller's dispatcher.
 */
package qualedor

import androidx.fragment.app.FragmentActivity
import app.cache.EventStore
import status.FaceSwapStatus

suspend fun TaskStatusUpdateCoroutine(context: FragmentActivity, key: String) {
    EventStore(context).apply {
        updateStatus(key, FaceSwapStatus.IN_PROGRESS)
    }
}
