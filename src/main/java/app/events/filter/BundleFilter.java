/*
 * Removes every key in sensitiveKeys from a Bundle in place, but only while enabled is set. A null
 * bundle is left alone.
 */
package app.events.filter;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

public final class BundleFilter {
    public static final BundleFilter INSTANCE = new BundleFilter();
    public static boolean enabled;
    public static HashSet<String> sensitiveKeys = new HashSet<>();

    public static final void removeSensitiveKeys(Bundle bundle) {
        // Returns at once when i8.a_2.b reports true for this class. A throwable from the loop
        // goes to i8.a_2.a instead of reaching the caller.
        if (i8.a_2.b(BundleFilter.class)) {
            return;
        }
        try {
            if (!enabled || bundle == null) {
                return;
            }
            Iterator<String> it = sensitiveKeys.iterator();
            while (it.hasNext()) {
                bundle.remove(it.next());
            }
        } catch (Throwable throwable) {
            i8.a_2.a(BundleFilter.class, throwable);
        }
    }

}
