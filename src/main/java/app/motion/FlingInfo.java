/*
 * Immutable value that holds a fling's initial velocity, distance and duration, with equality and
 * hashing over all three fields.
 */
package app.motion;

public final class FlingInfo {

    public final float initialVelocity;

    public final float distance;

    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingInfo)) {
            return false;
        }
        FlingInfo flingInfo = (FlingInfo) obj;
        // Float.compare is used instead of ==, so two NaN values count as equal while 0.0 and -0.0
        // do not. Any single differing field makes the objects unequal.
        if (Float.compare(this.initialVelocity, flingInfo.initialVelocity) != 0 || Float.compare(this.distance, flingInfo.distance) != 0 || this.duration != flingInfo.duration) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the velocity's hash times 31, passes it with the distance to a_2.e, and then
        // adds the duration's hash, so all three fields feed the result.
        int hash = com.mbridge.msdk.activity.a_2.e(this.distance, Float.hashCode(this.initialVelocity) * 31, 31);
        return Long.hashCode(this.duration) + hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FlingInfo(initialVelocity=");
        sb.append(this.initialVelocity);
        sb.append(", distance=");
        sb.append(this.distance);
        sb.append(", duration=");
        return com.mbridge.msdk.activity.a_2.m(sb, this.duration, ')');
    }
}
