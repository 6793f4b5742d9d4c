/*
 * Reads from an upstream source and copies every chunk it returns into a buffered output, so a
 * caller reading through it also fills that output. A read failure aborts the CacheRequest.
 * Reaching the end of the stream closes the output instead. The closed flag makes sure at most one
 * of those finishing steps runs.
 */
package app.io

import app.imagesave.CacheRequest
import java.io.IOException
import java.util.concurrent.TimeUnit
import stream.BufferedInput
import stream.BufferedOutput
import stream.BufferedOutputImpl
import stream.DataSource
import stream.IoTimeout
import stream.SegmentBuffer
import util.IoUtils

class CancelOnTimeoutSource(
    @JvmField val source: BufferedInput,
    @JvmField val timeoutHandler: CacheRequest,
    buffer: BufferedOutputImpl
) : DataSource {

    @JvmField
    var closed = false
    @JvmField
    val buffer: BufferedOutput

    init {
        this.buffer = buffer
    }

    @Throws(IOException::class)
    override fun close() {
        // Only when discarding the remaining input fails is the request aborted. The upstream
        // source is closed in every case.
        if (!closed && !IoUtils.discard(this, TimeUnit.MILLISECONDS)) {
            closed = true
            timeoutHandler.abort()
        }
        source.close()
    }

    override fun read(sink: SegmentBuffer, byteCount: Long): Long {
        val bytesRead = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                timeoutHandler.abort()
            }
            throw e
        }

        return if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            -1L
        } else {
            // Copies just the bytes appended by this read. For example, if the sink held 100 bytes
            // and 30 were read, its size is 130 and bytes 100 to 129 are copied.
            sink.copyTo(buffer.buffer(), sink.size - bytesRead, bytesRead)
            buffer.emitCompleteSegments()
            bytesRead
        }
    }

    /**
     * Delegates, so the upstream source's deadlines apply to reads made through this wrapper.
     */
    override fun timeout(): IoTimeout {
        return source.timeout()
    }
}
