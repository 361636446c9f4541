/*
 * Value object pairing a root File with a list of path segments; equality, hashing and text form
 * are all built from both parts.
 */
package app.filewalk;

import java.io.File;
import java.util.List;

public final class FilePathComponents {
    /**
     * Typed as Object although the constructor only accepts a List; equals and hashCode delegate
     * to the list's own methods.
     */
    public final Object segments;
    public final File root;

    public FilePathComponents(File root, List segments) {
        this.root = root;
        this.segments = segments;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FilePathComponents)) {
            return false;
        }

        final FilePathComponents other = (FilePathComponents) obj;
        if (!this.root.equals(other.root)) {
            return false;
        }

        if (!this.segments.equals(other.segments)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        // Example: a segments hash of 5 and a root hash of 2 give 5 + 2 * 31 = 67.
        return segments.hashCode() + root.hashCode() * 31;
    }

    public final String toString() {
        return "FilePathComponents(root=" + root + ", segments=" + segments + ")";
    }
}
