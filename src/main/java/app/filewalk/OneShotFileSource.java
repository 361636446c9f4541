/*
 * FileSource gated by a public consumed flag that resolve sets and never clears, so once it is
 * set, whether by resolve or from outside, later calls yield null.
 */
package app.filewalk;

import java.io.File;

public final class OneShotFileSource extends FileSource {
    public boolean consumed;

    /** Returns the root once, then null. */
    @Override
    public final File resolve() {
        if (consumed) {
            return null;
        }

        consumed = true;
        return root;
    }

    public OneShotFileSource(File root) {
        super(root);
    }
}
