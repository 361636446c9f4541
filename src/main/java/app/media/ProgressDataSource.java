/*
 * Reads and writes InProgressVideoDB rows through an InProgressVideoDBDaoImpl and exposes them as
 * a ProgressSourceProvider. getInProgressVideos runs a blocking Room query on the calling thread
 * and maps each cursor row to an entity by hand. findByDownloadId and getAll instead hand an
 * InProgressVideoDBQuery to CoroutinesRoom.execute, so they return as suspend calls. upsert and
 * deleteByDownloadId forward to the DAO unchanged.
 */
package app.media;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import source.ProgressSourceProvider;
import com.example.entities.InProgressVideoDB;

import download.InProgressVideoDBDaoImpl;
import download.InProgressVideoDBQuery;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Map;

public final class ProgressDataSource implements ProgressSourceProvider {
    public final InProgressVideoDBDaoImpl database;

    public ProgressDataSource(InProgressVideoDBDaoImpl inProgressVideoDBDaoImpl) {
        this.database = inProgressVideoDBDaoImpl;
    }

    /**
     * Returns every row, highest downloadId first, in an ArrayList sized to the cursor's row
     * count; the caller blocks until the whole cursor has been read.
     */
    public final ArrayList getInProgressVideos() {
        InProgressVideoDBDaoImpl databaseDao = database;
        // The second argument to RoomSQLiteQuery.acquire equals the number of ? placeholders: 0
        // here, 1 in findByDownloadId.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM InProgressVideoDB  ORDER BY downloadId DESC ", 0);
        RoomDatabase roomDatabase = databaseDao.database;
        // Room's guard against running this blocking read while a suspending transaction is active
        // on the database.
        roomDatabase.assertNotSuspendingTransaction();
        // No CancellationSignal is given, so once started the query cannot be cancelled.
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            // Each column index is looked up once by name; a missing column throws
            // IllegalArgumentException before any row is read.
            int downloadIdColumn = CursorUtil.getColumnIndexOrThrow(query, "downloadId");
            int urlColumn = CursorUtil.getColumnIndexOrThrow(query, "url");
            int thumbColumn = CursorUtil.getColumnIndexOrThrow(query, "thumb");
            int fileNameColumn = CursorUtil.getColumnIndexOrThrow(query, "fileName");
            int destinationDirectoryColumn = CursorUtil.getColumnIndexOrThrow(query, "destinationDirectory");
            int mimeTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
            int headersColumn = CursorUtil.getColumnIndexOrThrow(query, "headers");
            int showNotificationColumn = CursorUtil.getColumnIndexOrThrow(query, "showNotification");
            int supportChunksColumn = CursorUtil.getColumnIndexOrThrow(query, "supportChunks");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(query, "status");
            int downloadedSizeColumn = CursorUtil.getColumnIndexOrThrow(query, "downloadedSize");
            int totalSizeColumn = CursorUtil.getColumnIndexOrThrow(query, "totalSize");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long downloadId = query.getLong(downloadIdColumn);
                String url = query.getString(urlColumn);
                String thumb = query.getString(thumbColumn);
                String fileName = query.getString(fileNameColumn);
                String destinationDirectory = query.getString(destinationDirectoryColumn);
                String mimeType = query.getString(mimeTypeColumn);
                // Only headers is null-checked; the DAO's cache deserializer turns the stored text
                // back into a map.
                String headers = query.isNull(headersColumn) ? null : query.getString(headersColumn);
                Map headerMap = databaseDao.cache.deserialize(headers);
                // A null map from the deserializer aborts the whole read with
                // IllegalStateException, so no rows are returned at all in that case.
                if (headerMap == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                }
                // showNotification and supportChunks are stored as integers and read as booleans
                // by a nonzero test: 0 gives false, 1 or any other value gives true.
                arrayList.add(new InProgressVideoDB(downloadId, url, thumb, fileName, destinationDirectory, mimeType, headerMap, query.getInt(showNotificationColumn) != 0, query.getInt(supportChunksColumn) != 0, query.getString(statusColumn), query.getLong(downloadedSizeColumn), query.getLong(totalSizeColumn)));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the pooled query happen even when mapping a row
            // threw.
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one row by downloadId; the id is bound to the single placeholder before the query
     * is handed to CoroutinesRoom.execute, which reads it asynchronously.
     */
    public final Object findByDownloadId(long downloadId, Continuation continuation) {
        InProgressVideoDBDaoImpl inProgressVideoDBDaoImpl = database;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM InProgressVideoDB WHERE downloadId=?", 1);
        acquire.bindLong(1, downloadId);
        // Each call passes a new CancellationSignal to CoroutinesRoom.execute.
        return CoroutinesRoom.execute(inProgressVideoDBDaoImpl.database, false, new CancellationSignal(), new InProgressVideoDBQuery(inProgressVideoDBDaoImpl, acquire, 2), continuation);
    }

    /**
     * All rows, highest downloadId first, read off the caller's thread.
     */
    @Override
    public final Object getAll(Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM InProgressVideoDB ORDER BY downloadId DESC", 0);
        return CoroutinesRoom.execute(database.database, false, new CancellationSignal(), new InProgressVideoDBQuery(database, acquire, 1), continuation);
    }

    @Override
    public final Object upsert(InProgressVideoDB video, Continuation continuation) {
        // Writing is delegated entirely to the DAO's own suspend upsert.
        return database.upsert(video, continuation);
    }

    @Override
    public final Object deleteByDownloadId(long downloadId, Continuation continuation) {
        return database.deleteByDownloadId(downloadId, continuation);
    }
}
