/*
 * Static, shared holder for an on/off flag that starts false and a mutable set of keys.
 */
package app.events.filter;

import java.util.HashSet;

public final class SensitiveParamsHolder {
    public static final SensitiveParamsHolder INSTANCE = new SensitiveParamsHolder();
    public static boolean enabled = false;

    public static HashSet<String> keys = new HashSet<>();
}
