/*
 * Computes a frame's payload length after padding is removed, rejecting padding larger than what
 * remains.
 */
package app.media.io;

import app.util2.UiHelpers;

import java.io.IOException;

public abstract class FrameUtil {
    /**
     * When bit 8 of flags is set, one byte is subtracted first; e.g. bytes 10, flags 8, padding 3
     * gives 9 - 3 = 6, while padding 10 throws an IOException naming 10 and 9.
     */
    public static int dataLength(int bytes, int flags, int padding) throws IOException {
        if ((flags & 8) != 0) {
            bytes--;
        }
        if (padding > bytes) {
            throw new IOException(UiHelpers.formatPair(padding, bytes, "PROTOCOL_ERROR padding ", " > remaining length "));
        }
        return bytes - padding;
    }
}
