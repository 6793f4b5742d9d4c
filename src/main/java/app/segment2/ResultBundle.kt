/*
 * Carries one segmentation mask buffer with its width, its height and the inference time in
 * milliseconds.
 */
package app.segment2

import java.nio.ByteBuffer

data class ResultBundle(
    val results: ByteBuffer,
    val width: Int,
    val height: Int,
    val inferenceTime: Long
)
