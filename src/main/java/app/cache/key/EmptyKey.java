/*
 * A key that writes nothing into the digest and is shared through the single INSTANCE; its
 * toString gives a fixed label.
 */
package app.cache.key;

import diskcache.Key;

import java.security.MessageDigest;

public final class EmptyKey implements Key {
    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
