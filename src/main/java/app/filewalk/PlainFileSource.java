/*
 * Abstract FileSource that adds nothing beyond its constructor; subclasses still have to supply
 * resolve.
 */
package app.filewalk;

import java.io.File;

public abstract class PlainFileSource extends FileSource {
    public PlainFileSource(File root) {
        super(root);
    }
}
