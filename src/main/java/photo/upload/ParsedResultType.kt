package photo.upload

import app.model.WeldaRexRequest
import com.google.gson.annotations.SerializedName
import dto.PhotoUploadResponse
import status.FaceSwapStatus
import java.util.Date

/** The server's answer to a face-swap job submission. */
class ParsedResultType(@SerializedName("request_id") val requestId: String) : PhotoUploadResponse()

/** The submitted face swap's queue row, in progress: [key] the template, [imageUri] the photo. */
fun PhotoUploadResponse.toAnimateRequest(key: String?, imageUri: String) =
    WeldaRexRequest((this as ParsedResultType).requestId, FaceSwapStatus.IN_PROGRESS, "galberio", imageUri, key, null, Date(), null)
