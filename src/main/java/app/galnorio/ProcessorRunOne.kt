/*
 * Requests one pre-upload from the context's repository and returns its result.
 */
package app.galnorio

import app.mask.BitmapFileSaver

suspend fun processorRunOne(processingContext: BitmapFileSaver) = processingContext.run {
    repository.preUpload()
}
