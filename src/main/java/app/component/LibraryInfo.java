/*
 * An immutable name and version pair compared by value, so a set holds each pair once; create is
 * the only way to build one.
 */
package app.component;

import java.util.Objects;

/**
 * A library's name and version, as they appear in the user agent.
 */
public final class LibraryInfo {
    private final String name;
    private final String version;

    private LibraryInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static LibraryInfo create(String name, String version) {
        return new LibraryInfo(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LibraryInfo)) {
            return false;
        }
        LibraryInfo other = (LibraryInfo) o;
        // Throws NullPointerException when this name or version is null.
        return name.equals(other.name) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects give equal hashes.
        return Objects.hash(name, version);
    }
}
