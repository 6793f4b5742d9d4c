/*
 * Holds a HashSet of LibraryVersion entries. Both constructor branches create an empty set, so
 * variant does not change the result.
 */
package app.versions;

import java.util.HashSet;

public final class VersionRegistry {
    public static volatile VersionRegistry instance;
    public final HashSet<LibraryVersion> versions;

    public VersionRegistry(int variant) {
        switch (variant) {
            case 1:
                versions = new HashSet<>();
                return;
            default:
                versions = new HashSet<>();
                return;
        }
    }
}
