/*
 * Base type holding a fixed root File; each subclass decides what resolve returns.
 */
package app.filewalk;

import java.io.File;

public abstract class FileSource {

    public final File root;

    public FileSource(File root) {
        this.root = root;
    }

    public abstract File resolve();
}
