/*
 * Computes once, as a float, the ratio ln(0.78) / ln(0.9), which is about 2.358.
 */
package app.motion;

public abstract class FlingConstants {

    public static final float LOG_RATIO;

    static {
        LOG_RATIO = (float) (Math.log(0.78d) / Math.log(0.9d));
    }


}
