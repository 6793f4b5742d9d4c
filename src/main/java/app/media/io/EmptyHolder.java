/*
 * Offers one shared instance without state through INSTANCE.
 */
package app.media.io;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
