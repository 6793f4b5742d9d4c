/*
 * One queued face-swap request. Status, folder path and response date are var, so they can change
 * later.
 */
package dataqueue

import status.FaceSwapStatus
import java.util.Date

data class DataQueueEntity (
    val outputId:String,
    var status:FaceSwapStatus,
    val app: String,
    val sourceUri: String,
    val destUrl: String?,
    var folderPath: String?,
    val dateRequest: Date,
    var dateResponse: Date?
)
