/*
 * Field-less value whose instances are all equal; the constant 650 appears only in the fixed hash
 * (Long.hashCode(650) is 650) and in the string.
 */
package app.launch;

public final class WaitState {

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaitState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Long.hashCode(650L);
    }

    public final String toString() {
        return "Wait(duration=650)";
    }
}
