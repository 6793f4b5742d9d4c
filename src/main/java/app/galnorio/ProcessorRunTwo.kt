/*
 * Makes the same pre-upload request as processorRunOne, as a separate call.
 */
package app.galnorio

import app.mask.BitmapFileSaver

suspend fun processorRunTwo(processingContext: BitmapFileSaver) = processingContext.run {
    repository.preUpload()
}
