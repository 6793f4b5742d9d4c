/*
 * Writes one window update for streamId with the stored increment, failing the connection if the
 * write throws.
 */
package app.media.io;

import java.io.IOException;

import tasks.NamedTask;

public final class WindowUpdateTask extends NamedTask {
    public final Http2Stream stream;
    public final int streamId;
    public final int increment;

    public WindowUpdateTask(String str, Http2Stream stream, int i, int j) {
        super(str, true);
        this.stream = stream;
        this.streamId = i;
        this.increment = j;
    }

    @Override // tasks.NamedTask
    public final long runOnce() {
        try {
            this.stream.writer.windowUpdate(this.streamId, this.increment);
            // Both paths return -1; the write's IOException goes to failConnection and does not
            // leave runOnce.
            return -1L;
        } catch (IOException e) {
            this.stream.failConnection(e);
            return -1L;
        }
    }
}
