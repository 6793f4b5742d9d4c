/*
 * Sends one stream reset with the stored stream id and error code, failing the connection if the
 * write throws.
 */
package app.media.io;

import java.io.IOException;

import tasks.NamedTask;

public final class ResetStreamTask extends NamedTask {
    public final long errorCode;
    public final Http2Stream stream;
    public final int streamId;

    public ResetStreamTask(String str, Http2Stream stream, int i, long j) {
        super(str, true);
        this.stream = stream;
        this.streamId = i;
        this.errorCode = j;
    }

    @Override // tasks.NamedTask
    public final long runOnce() {
        Http2Stream stream = this.stream;
        try {
            // -1 is returned whether or not the write succeeds; an IOException goes to
            // failConnection and is not rethrown.
            stream.writer.resetStream(this.streamId, this.errorCode);
            return -1L;
        } catch (IOException e) {
            stream.failConnection(e);
            return -1L;
        }
    }
}
