/*
 * Uploads the original file to the URL of the first pre-upload result, which must have succeeded.
 */
package app.galnorio

import app.mask.BitmapFileSaver
import photo.upload.PreUploadResponse

suspend fun originalFileProcessor(
    processingContext: BitmapFileSaver,
    results: List<Result<PreUploadResponse>>
) = processingContext.run {
    repository.uploadFile(
        originalFile,
        results[0].getOrNull()!!.getUrl()
    )
}
