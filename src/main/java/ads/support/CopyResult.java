/*
 * Immutable value holding one flag, isDirectory. Two instances are equal exactly when their flags
 * match, and the hash comes from Boolean.hashCode, so equal instances always hash alike.
 */
package ads.support;

public final class CopyResult {
    public final boolean isDirectory;

    public CopyResult(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CopyResult))
            return false;
        CopyResult other = (CopyResult) o;
        return (this.isDirectory == other.isDirectory);
    }

    public int hashCode() {
        return Boolean.hashCode(this.isDirectory);
    }

    public String toString() {
        return com.mbridge.msdk.activity.a_2.n(new StringBuilder("CopyResult(isDirectory="), this.isDirectory, ')');
    }
}
