/*
 * Immutable IntRanges state holding a rate together with whether the store was navigated to;
 * equality needs both fields to match, and the hash combines them the same way.
 */
package app.launch;

public final class Completed extends IntRanges {
    public final boolean navigatedStore;
    public final int rate;

    public Completed(int rate, boolean navigatedStore) {
        this.rate = rate;
        this.navigatedStore = navigatedStore;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Completed)) {
            return false;
        }
        Completed completed = (Completed) obj;
        return this.rate == completed.rate && this.navigatedStore == completed.navigatedStore;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so rate 4 with navigatedStore
        // true hashes to 1231 + 124 = 1355, and the same rate with false hashes to 1361.
        return Boolean.hashCode(this.navigatedStore)
                + (Integer.hashCode(this.rate) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Completed(rate=");
        sb.append(this.rate);
        sb.append(", navigatedStore=");
        return com.mbridge.msdk.activity.a_2.n(sb, this.navigatedStore, ')');
    }
}
