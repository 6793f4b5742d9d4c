/*
 * Runs two pre-upload requests concurrently in the given scope and returns their results in launch
 * order; any failure makes awaitAll throw.
 */
package app.galnorio

import app.mask.BitmapFileSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun parallelStepsRunner(scope: CoroutineScope, processingContext: BitmapFileSaver) = awaitAll(
    scope.async { processorRunOne(processingContext) },
    scope.async { processorRunTwo(processingContext) }
)
