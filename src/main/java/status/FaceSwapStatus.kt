package status

import androidx.annotation.StringRes
import com.solviren.hdphotoeditor.R

/**
 * State of one queued server job (a row of data_Queue_table, stored by name).
 */
enum class FaceSwapStatus(@StringRes val titleRes: Int) {
    IN_PROGRESS(R.string.queue_status_in_progress),
    COMPLETED(R.string.queue_status_completed),
    FAILED(R.string.queue_status_failed),
    TIME_OUT(R.string.queue_status_time_out),
}
