package app.media;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.repository.ProgressSourceProvider;
import com.example.entities.InProgressVideoDB;

import download.InProgressVideoDBDaoImpl;
import download.InProgressVideoDBQuery;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.Map;

public final class ProgressDataSource implements ProgressSourceProvider {
    public final InProgressVideoDBDaoImpl database;

    public ProgressDataSource(InProgressVideoDBDaoImpl inProgressVideoDBDaoImpl) {
        this.database = inProgressVideoDBDaoImpl;
    }

    /**
     * Reads every in-progress download synchronously, with the highest downloadId first.
     */
    public final ArrayList getInProgressVideos() {
        InProgressVideoDBDaoImpl databaseDao = database;
        // The first argument to t3.t_2.f equals the number of ? placeholders: 0 here, 1 in
        // findByDownloadId.
        t3.t_2 acquire = t3.t_2.f(0, "SELECT * FROM InProgressVideoDB  ORDER BY downloadId DESC ");
        t3.s_2 roomDatabase = databaseDao.database;
        roomDatabase.b();
        Cursor query = vc.l.u(roomDatabase, acquire);
        try {
            // Column indexes are resolved by name once, before the row loop.
            int downloadIdColumn = vc.d_2.w(query, "downloadId");
            int urlColumn = vc.d_2.w(query, "url");
            int thumbColumn = vc.d_2.w(query, "thumb");
            int fileNameColumn = vc.d_2.w(query, "fileName");
            int destinationDirectoryColumn = vc.d_2.w(query, "destinationDirectory");
            int mimeTypeColumn = vc.d_2.w(query, "mimeType");
            int headersColumn = vc.d_2.w(query, "headers");
            int showNotificationColumn = vc.d_2.w(query, "showNotification");
            int supportChunksColumn = vc.d_2.w(query, "supportChunks");
            int statusColumn = vc.d_2.w(query, "status");
            int downloadedSizeColumn = vc.d_2.w(query, "downloadedSize");
            int totalSizeColumn = vc.d_2.w(query, "totalSize");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long downloadId = query.getLong(downloadIdColumn);
                String url = query.getString(urlColumn);
                String thumb = query.getString(thumbColumn);
                String fileName = query.getString(fileNameColumn);
                String destinationDirectory = query.getString(destinationDirectoryColumn);
                String mimeType = query.getString(mimeTypeColumn);
                // A NULL headers column is passed on as null, but the converter must still return
                // a map.
                String headers = query.isNull(headersColumn) ? null : query.getString(headersColumn);
                Map headerMap = databaseDao.cache.stringToMap(headers);
                // One row without a header map aborts the whole read; no partial list is returned.
                if (headerMap == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                }
                // showNotification and supportChunks are stored as integers, and any nonzero value
                // reads as true.
                arrayList.add(new InProgressVideoDB(downloadId, url, thumb, fileName, destinationDirectory, mimeType, headerMap, query.getInt(showNotificationColumn) != 0, query.getInt(supportChunksColumn) != 0, query.getString(statusColumn), query.getLong(downloadedSizeColumn), query.getLong(totalSizeColumn)));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when a row throws.
            query.close();
            acquire.n();
        }
    }

    public final Object findByDownloadId(long downloadId, ContinuationImpl continuation) {
        InProgressVideoDBDaoImpl inProgressVideoDBDaoImpl = database;
        t3.t_2 acquire = t3.t_2.f(1, "SELECT * FROM InProgressVideoDB WHERE downloadId=?");
        acquire.v(downloadId, 1);
        // Each call passes a new CancellationSignal to t3.g_2.b.
        return t3.g_2.b(inProgressVideoDBDaoImpl.database, new CancellationSignal(), new InProgressVideoDBQuery(inProgressVideoDBDaoImpl, acquire, 2), continuation);
    }
}
