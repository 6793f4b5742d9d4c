/*
 * Mutable point of two doubles with value equality, a hash consistent with it, clone as a fresh
 * copy and text such as {1.0, 2.0}.
 */
package app.geometry;

public final class Point2 {
    public double x;
    public double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object clone() {
        return new Point2(this.x, this.y);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append(this.x);
        sb.append(", ");
        sb.append(this.y);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so both zeros hash alike, as equals treats them as
        // equal.
        long doubleToLongBits = Double.doubleToLongBits(this.x + 0.0);
        int i = (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        long doubleToLongBits2 = Double.doubleToLongBits(this.y + 0.0);
        // Example: x = 0 and y = 0 give i = 0, so the hash is (0 + 31) * 31 + 0 = 961.
        return ((i + 31) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Point2)) {
            return false;
        }
        Point2 point = (Point2) other;
        // Primitive == makes 0.0 equal -0.0, and a point with a NaN coordinate equals only itself,
        // through the identity check above.
        return this.x == point.x && this.y == point.y;
    }
}
