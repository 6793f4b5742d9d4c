package dto

/**
 * Body of the job submission: requestKey names the module (also the local limit key), prompt the
 * chosen style; the token, input id and package are filled in during the upload flow.
 */
data class PhotoUploadRequest(
    val requestKey: String,
    val prompt: String?,
    var fcmToken: String? = null,
    var inputId: String? = null,
    var packageName: String? = null,
)
