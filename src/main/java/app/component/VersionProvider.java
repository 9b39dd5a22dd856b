/*
 * One shared instance collects name and version pairs. Because LibraryInfo compares by value,
 * registering the same pair twice keeps one entry.
 */
package app.component;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The process-wide register of library versions added at run time, in the order they were added.
 */
public final class VersionProvider {
    private static final VersionProvider INSTANCE = new VersionProvider();
    private final Set<LibraryInfo> versions = new LinkedHashSet<>();

    private VersionProvider() {
    }

    public static VersionProvider getInstance() {
        return INSTANCE;
    }

    public void registerVersion(String name, String version) {
        // Locks the set itself, as getRegisteredVersions does, so adding and copying never
        // overlap.
        synchronized (versions) {
            versions.add(LibraryInfo.create(name, version));
        }
    }

    public Set<LibraryInfo> getRegisteredVersions() {
        synchronized (versions) {
            // Returns a read-only copy, so later registrations do not change a set already handed
            // out.
            return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
        }
    }
}
