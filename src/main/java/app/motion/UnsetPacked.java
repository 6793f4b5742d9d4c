/*
 * Computes once the result of g_2.a with Integer.MIN_VALUE for both arguments.
 */
package app.motion;

public abstract class UnsetPacked {
    public static final long UNSET = com.facebook.appevents.g_2.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
}
