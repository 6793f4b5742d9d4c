/*
 * Field-less IntRanges state with one shared INSTANCE; without an equals override, comparison is
 * by identity.
 */
package app.launch;

public final class Idle extends IntRanges {
    public static final Idle INSTANCE = new Idle();
}
