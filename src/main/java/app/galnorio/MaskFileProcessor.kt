/*
 * Uploads the mask file to the URL of the second pre-upload result, which must have succeeded.
 */
package app.galnorio

import app.mask.BitmapFileSaver
import photo.upload.PreUploadResponse

suspend fun maskFileProcessor(
    processingContext: BitmapFileSaver,
    results: List<Result<PreUploadResponse>>
) = processingContext.run {
    repository.uploadFile(
        maskFile,
        results[1].getOrNull()!!.getUrl()
    )
}
