/*
 * Uploads the original and mask files concurrently in the given scope; awaitAll returns both
 * results in that order and throws if either upload fails.
 */
package app.galnorio

import app.mask.BitmapFileSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import photo.upload.PreUploadResponse

suspend fun parallelFileProcessor(
    scope: CoroutineScope,
    processingContext: BitmapFileSaver,
    results: List<Result<PreUploadResponse>>
) = awaitAll(
    scope.async { originalFileProcessor(processingContext, results) },
    scope.async { maskFileProcessor(processingContext, results) }
)
