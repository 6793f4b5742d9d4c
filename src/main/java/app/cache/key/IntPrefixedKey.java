/*
 * A cache key that pairs an int with another Key. The digest takes the wrapped key's bytes and
 * then the int, and equality and hashing use both parts.
 */
package app.cache.key;

import diskcache.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.MainThreadPoster;

public final class IntPrefixedKey implements Key {
    public final int keyInt;
    public final Key wrappedKey;

    public IntPrefixedKey(int keyInt, Key wrappedKey2) {
        this.keyInt = keyInt;
        this.wrappedKey = wrappedKey2;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.wrappedKey.updateDigest(messageDigest);
        // The int goes in after the wrapped key as 4 big-endian bytes, the ByteBuffer default, so
        // keyInt 1 adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.keyInt).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPrefixedKey)) {
            return false;
        }
        IntPrefixedKey intPrefixedKey = (IntPrefixedKey) obj;
        if (this.keyInt != intPrefixedKey.keyInt || !this.wrappedKey.equals(intPrefixedKey.wrappedKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return MainThreadPoster.combineHash(this.keyInt, this.wrappedKey);
    }
}
