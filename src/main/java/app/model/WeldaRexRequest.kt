package app.model

import dataqueue.DataQueueEntity
import status.FaceSwapStatus
import java.util.Date

/**
 * One queued server job as the app sees it; stored as a [DataQueueEntity] row.
 */
data class WeldaRexRequest(
    val queueId: String,
    val status: FaceSwapStatus,
    val activityType: String,
    val inputPath: String,
    val payload: String?,
    val outputPath: String?,
    val createdAt: Date,
    val updatedAt: Date?,
) {
    companion object {
        @JvmStatic
        fun of(entity: DataQueueEntity) = WeldaRexRequest(
            entity.outputId, entity.status, entity.app, entity.sourceUri, entity.destUrl,
            entity.folderPath, entity.dateRequest, entity.dateResponse
        )
    }
}
