/*
 * Field-less IntRanges state with one shared INSTANCE; without an equals override, comparison is
 * by identity.
 */
package app.launch;

public final class Initial extends IntRanges {
    public static final Initial INSTANCE = new Initial();
}
