/*
 * Result variant that carries only an int code. Equality and hashing use that code alone, so two
 * instances with code 204 are equal and share Integer.hashCode(204), which is 204.
 */
package ads.support;

public final class SuccessWithoutBody implements Result {
    public final int code;

    public SuccessWithoutBody(int code) {
        this.code = code;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SuccessWithoutBody))
            return false;
        SuccessWithoutBody other = (SuccessWithoutBody) o;
        return (this.code == other.code);
    }

    public int hashCode() {
        return Integer.hashCode(this.code);
    }

    public String toString() {
        return com.mbridge.msdk.activity.a_2.l(new StringBuilder("SuccessWithoutBody(code="), this.code, ')');
    }
}
