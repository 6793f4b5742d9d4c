/*
 * Immutable RateResultHolder holding one int rate; equality needs the same class and rate, so
 * Rate(2) never equals CompleteRate(2), and the hash is the rate itself.
 */
package app.launch;

public final class Rate implements RateResultHolder {
    public final int rate;

    public Rate(int rate) {
        this.rate = rate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rate)) {
            return false;
        }
        return this.rate == ((Rate) obj).rate;
    }

    public final int hashCode() {
        return Integer.hashCode(this.rate);
    }

    public final String toString() {
        return com.mbridge.msdk.activity.a_2.l(
                new StringBuilder("Rate(rate="), this.rate, ')');
    }
}
