/*
 * A cache key built around any non-null object. Its digest bytes come from the object's toString,
 * while equality and hashing use the object's own equals and hashCode.
 */
package app.cache.key;

import diskcache.Key;

import java.security.MessageDigest;

import util.Preconditions;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object2) {
        Preconditions.checkNotNull(object2, "Argument must not be null");
        this.object = object2;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Two objects whose toString texts match give the same digest bytes even when equals says
        // they differ.
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return this.object.equals(((ObjectKey) obj).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
