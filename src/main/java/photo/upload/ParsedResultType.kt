package photo.upload

import app.model.WeldaRexRequest
import com.google.gson.annotations.SerializedName
import dto.PhotoUploadResponse
import status.FaceSwapStatus
import java.util.Date

/** The server's answer to a job submission (face swap, photo animate, toon-me). */
class ParsedResultType(@SerializedName("request_id") val requestId: String) : PhotoUploadResponse()

/** The submitted job's queue row, in progress: [key] the template or style, [imageUri] the photo, [app] the module (a face swap unless given). */
fun PhotoUploadResponse.toAnimateRequest(key: String?, imageUri: String, app: String = "galberio") =
    WeldaRexRequest((this as ParsedResultType).requestId, FaceSwapStatus.IN_PROGRESS, app, imageUri, key, null, Date(), null)
