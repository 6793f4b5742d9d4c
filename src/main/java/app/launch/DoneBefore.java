/*
 * Immutable IntRanges state holding one int rate; equals compares only rate within DoneBefore, and
 * hashCode is the rate value itself, so DoneBefore(5) hashes to 5 and equals every other
 * DoneBefore(5).
 */
package app.launch;

public final class DoneBefore extends IntRanges {
    public final int rate;

    public DoneBefore(int rate) {
        this.rate = rate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoneBefore)) {
            return false;
        }
        return this.rate == ((DoneBefore) obj).rate;
    }

    public final int hashCode() {
        return Integer.hashCode(this.rate);
    }

    public final String toString() {
        return com.mbridge.msdk.activity.a_2.l(
                new StringBuilder("DoneBefore(rate="), this.rate, ')');
    }
}
