package photo.upload

import dto.PhotoUploadRequest

/**
 * Builds the job submission: [fileName] is the template the photo goes into, [mimeType] the job's
 * type (the push type and the queue rows' app).
 */
class UploadRequestBuilder {
    private var fileName: String? = null
    private var mimeType: String = ""
    private var token: String? = null
    private var inputId: String? = null
    private var packageName: String? = null

    fun setFileName(value: String) { fileName = value }
    fun setMimeType(value: String) { mimeType = value }
    fun setToken(value: String) { token = value }
    fun setInputId(value: String?) { inputId = value }
    fun setPackageName(value: String) { packageName = value }

    /** The job's row payload: the template. */
    val key: String? get() = fileName

    fun build() = PhotoUploadRequest(mimeType, fileName, token, inputId, packageName)
}
