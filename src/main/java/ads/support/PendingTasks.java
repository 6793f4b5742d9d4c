/*
 * Holds one shared static LinkedHashSet, which keeps insertion order and is unsynchronized.
 */
package ads.support;

import java.util.LinkedHashSet;

public abstract class PendingTasks {
    public static final LinkedHashSet pending = new LinkedHashSet<>();
}
