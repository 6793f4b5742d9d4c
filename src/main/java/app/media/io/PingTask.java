/*
 * Keep-alive step for a connection: each run fails the connection if the previous ping is still
 * unanswered, and otherwise counts and writes a new ping.
 */
package app.media.io;

import java.io.IOException;

import tasks.NamedTask;

public final class PingTask extends NamedTask {
    public final Http2Stream stream;
    public final long value;

    public PingTask(String str, Http2Stream stream, long j) {
        super(str, true);
        this.stream = stream;
        this.value = j;
    }

    @Override // tasks.NamedTask
    public final long runOnce() {
        boolean missedPong;
        synchronized (this.stream) {
            Http2Stream stream = this.stream;
            // The check and the increment happen under the stream's monitor so that pingsSent and
            // pongsReceived are read together; e.g. 3 sent and 2 received means the last ping got
            // no pong.
            if (stream.pongsReceived < stream.pingsSent) {
                missedPong = true;
            } else {
                stream.pingsSent++;
                missedPong = false;
            }
        }
        if (missedPong) {
            // After failing the connection, -1 is returned in place of value.
            this.stream.failConnection(null);
            return -1L;
        }
        try {
            this.stream.writer.ping(1, 0, false);
        } catch (IOException e) {
            // A write failure also fails the connection, but value is still returned.
            this.stream.failConnection(e);
        }
        return this.value;
    }
}
