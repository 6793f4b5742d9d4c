/*
 * Builds a space-separated string of name/version tokens. One part is formatted once at
 * construction, and the rest comes from whatever the VersionRegistry holds when describe is
 * called.
 */
package app.versions;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String formattedVersions;
    public final VersionRegistry registry;

    public LibraryVersionSet(Set<LibraryVersion> set, VersionRegistry versionRegistry) {
        this.formattedVersions = formatVersions(set);
        this.registry = versionRegistry;
    }

    /**
     * Example: a set holding (a, 1.0) and (b, 2.0) yields a/1.0 b/2.0 in the set's iteration
     * order, with no trailing space. An empty set yields an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        VersionRegistry versionRegistry = this.registry;
        Set<LibraryVersion> a10;
        // Locks on the registry's set itself. unmodifiableSet wraps rather than copies, so reads
        // after the block see the live set.
        synchronized (versionRegistry.versions) {
            a10 = Collections.unmodifiableSet(versionRegistry.versions);
        }
        if (a10.isEmpty()) {
            return this.formattedVersions;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.formattedVersions);
        sb.append(' ');
        Set<LibraryVersion> a11;
        synchronized (versionRegistry.versions) {
            a11 = Collections.unmodifiableSet(versionRegistry.versions);
        }
        sb.append(formatVersions(a11));
        return sb.toString();
    }
}
