/*
 * Bridges the platform's scan-completed callback to E_2.A: each completion passes owner.scope and
 * a new ScanContinuation built from owner, filePath and callback. The path and uri that the
 * scanner reports are ignored in favor of the stored filePath.
 */
package mediascan;

import Yb.E_2;
import Yb.l;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener{

    public final String filePath;

    public final MainViewModel owner;

    public final l callback;

    public MediaScanListener(MainViewModel owner, String filePath, l callback) {
        this.owner = owner;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        E_2.A(owner.scope, null, null, new ScanContinuation(owner, filePath, callback, null), 3);
    }

}
