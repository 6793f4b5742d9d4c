/*
 * Immutable state holding one int rate, as an IntRanges subtype; two BadRate values are equal
 * exactly when their rates match, and Integer.hashCode returns the int itself, so rate 3 hashes to
 * 3.
 */
package app.launch;

public final class BadRate extends IntRanges {
    public final int rate;

    public BadRate(int rate) {
        this.rate = rate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadRate)) {
            return false;
        }
        return this.rate == ((BadRate) obj).rate;
    }

    public final int hashCode() {
        return Integer.hashCode(this.rate);
    }

    public final String toString() {
        return com.mbridge.msdk.activity.a_2.l(
                new StringBuilder("BadRate(rate="), this.rate, ')');
    }
}
