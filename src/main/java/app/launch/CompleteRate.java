/*
 * Immutable RateResultHolder result holding one int rate; equality and hash use only rate, so
 * CompleteRate(4) equals any other CompleteRate(4) but never a Rate(4), because the instanceof
 * check is per class.
 */
package app.launch;

public final class CompleteRate implements RateResultHolder {
    public final int rate;

    public CompleteRate(int rate) {
        this.rate = rate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompleteRate)) {
            return false;
        }
        return this.rate == ((CompleteRate) obj).rate;
    }

    public final int hashCode() {
        return Integer.hashCode(this.rate);
    }

    public final String toString() {
        return com.mbridge.msdk.activity.a_2.l(
                new StringBuilder("Complete(rate="), this.rate, ')');
    }
}
