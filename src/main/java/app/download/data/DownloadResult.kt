package app.download.data

/**
 * The data of the server's result push: which job, "success" or not, where its zip is and the
 * module type that asked for it.
 */
data class DownloadResult(
    val requestId: String,
    val status: String?,
    val downloadUrl: String?,
    val type: String?,
)
