/*
 * IOException subtype that adds no fields or behaviour.
 */
package app.media.io;

import java.io.IOException;

public final class FrameException extends IOException {
}
