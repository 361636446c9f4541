/*
 * Runs a prepared Room query against the InProgressVideoDB table and maps the cursor into
 * entities. The queryKind picks the result shape: kinds 0 and 1 map every row into a list, and any
 * other kind maps only the first row or returns null. Each branch looks up column indices by name,
 * decodes headers through the DAO's shared converter and turns stored integers into booleans. Each
 * branch then closes the cursor and releases the query in finally, so an instance serves a single
 * call.
 */
package download;

import android.database.Cursor;

import com.example.entities.InProgressVideoDB;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements Callable with a raw type, so callers cast the result according to queryKind; getAll
 * casts kind 0's result to a list.
 */
public final class InProgressVideoDBQuery implements Callable {
    public final int queryKind; // 0 and 1 return a list, any other value a single row or null
    /**
     * Supplies both the database to query and the headers converter.
     */
    public final InProgressVideoDBDaoImpl dao;
    /**
     * A pooled query owned by this instance from construction; call releases it, so it must not be
     * used afterwards.
     */
    public final RoomSQLiteQuery value;

    /**
     * Arguments arrive as dao, query, kind; passing the wrong kind does not fail but silently
     * changes the result between a list and a single row.
     */
    public InProgressVideoDBQuery(InProgressVideoDBDaoImpl dao, RoomSQLiteQuery value, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.value = value;
    }

    /**
     * The query must select all twelve named columns; each branch opens its own cursor so that its
     * try block owns exactly what its finally cleans up.
     */
    @Override
    public final Object call() {
        Cursor _cursor;
        switch (queryKind) {
            case 0: {
                // maybeCopy false leaves the cursor uncopied, and the null cancellation signal
                // means the query cannot be cancelled from here.
                _cursor = DBUtil.query(dao.database, value, false, null);
                try {
                    // Indices are looked up by column name once, before the loop, so the mapping
                    // does not depend on column order; a missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDestinationDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationDirectory");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
                    final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
                    final int _cursorIndexOfSupportChunks = CursorUtil.getColumnIndexOrThrow(_cursor, "supportChunks");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
                    final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                    // Sized to the row count, so an empty result gives an empty list, never null.
                    final ArrayList<InProgressVideoDB> _result = new ArrayList<InProgressVideoDB>(_cursor.getCount());
                    // The cursor starts before the first row, so the loop visits each row once, in
                    // cursor order.
                    while (_cursor.moveToNext()) {
                        final long _item_downloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        final String _item_url = _cursor.getString(_cursorIndexOfUrl);
                        final String _item_thumb = _cursor.getString(_cursorIndexOfThumb);
                        final String _item_fileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _item_destinationDirectory = _cursor.getString(_cursorIndexOfDestinationDirectory);
                        final String _item_mimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final String _tmp;
                        // A NULL headers cell is passed to the converter as null instead of being
                        // read as text.
                        if (_cursor.isNull(_cursorIndexOfHeaders)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfHeaders);
                        }
                        // Deserialization runs once per row, so its cost grows with the number of
                        // rows.
                        final Map<String, String> _item_headers = dao.cache.deserialize(_tmp);
                        // The entity needs a non-null map; a stored NULL, or any text the
                        // converter turns into null, aborts the whole read with this exception,
                        // and finally still closes the cursor.
                        if (_item_headers == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                        }
                        final boolean _item_showNotification;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfShowNotification);
                        // Booleans are stored as integers: 0 reads as false, and any other value,
                        // such as 1 or 2, reads as true.
                        _item_showNotification = _tmp_1 != 0;
                        final boolean _item_supportChunks;
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfSupportChunks);
                        _item_supportChunks = _tmp_2 != 0;
                        final String _item_status = _cursor.getString(_cursorIndexOfStatus);
                        // Sizes are read as longs, matching the longs bound by the write adapters.
                        final long _item_downloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
                        final long _item_totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                        // Arguments follow the INSERT's column order, from downloadId first to
                        // totalSize last.
                        final InProgressVideoDB _item = new InProgressVideoDB(_item_downloadId, _item_url, _item_thumb, _item_fileName, _item_destinationDirectory, _item_mimeType, _item_headers, _item_showNotification, _item_supportChunks, _item_status, _item_downloadedSize, _item_totalSize);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on success and on every exception, including the headers check;
                    // releasing returns the query to Room's pool, so this instance must not be
                    // called again.
                    _cursor.close();
                    value.release();
                }
            }
            // Identical to kind 0, with the same lookups, loop and cleanup, returning every row as
            // a list; a change to one branch has to be copied to the other two.
            case 1: {
                // Opens its own cursor on the same query object; only one branch runs per call, so
                // the query executes once.
                _cursor = DBUtil.query(dao.database, value, false, null);
                try {
                    final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDestinationDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationDirectory");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
                    final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
                    final int _cursorIndexOfSupportChunks = CursorUtil.getColumnIndexOrThrow(_cursor, "supportChunks");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
                    final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                    final ArrayList<InProgressVideoDB> _result = new ArrayList<InProgressVideoDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _item_downloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        final String _item_url = _cursor.getString(_cursorIndexOfUrl);
                        final String _item_thumb = _cursor.getString(_cursorIndexOfThumb);
                        final String _item_fileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _item_destinationDirectory = _cursor.getString(_cursorIndexOfDestinationDirectory);
                        final String _item_mimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfHeaders)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfHeaders);
                        }
                        final Map<String, String> _item_headers = dao.cache.deserialize(_tmp);
                        if (_item_headers == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                        }
                        final boolean _item_showNotification;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfShowNotification);
                        _item_showNotification = _tmp_1 != 0;
                        final boolean _item_supportChunks;
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfSupportChunks);
                        _item_supportChunks = _tmp_2 != 0;
                        final String _item_status = _cursor.getString(_cursorIndexOfStatus);
                        final long _item_downloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
                        final long _item_totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                        final InProgressVideoDB _item = new InProgressVideoDB(_item_downloadId, _item_url, _item_thumb, _item_fileName, _item_destinationDirectory, _item_mimeType, _item_headers, _item_showNotification, _item_supportChunks, _item_status, _item_downloadedSize, _item_totalSize);
                        _result.add(_item);
                    }
                    // An empty cursor gives an empty list here as well.
                    return _result;
                } finally {
                    _cursor.close();
                    value.release();
                }
            }
            // Any kind other than 0 or 1, negative values included, takes this single-row path.
            default: {
                _cursor = DBUtil.query(dao.database, value, false, null);
                try {
                    // Column lookups run even when the cursor turns out to be empty, so a query
                    // that lacks a column fails instead of returning null.
                    final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDestinationDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationDirectory");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
                    final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
                    final int _cursorIndexOfSupportChunks = CursorUtil.getColumnIndexOrThrow(_cursor, "supportChunks");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
                    final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                    final InProgressVideoDB _result;
                    // Only the first row is read; any further rows are ignored, and which row
                    // comes first depends on the query's SQL.
                    if (_cursor.moveToFirst()) {
                        final long _tmpDownloadId;
                        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final String _tmpThumb;
                        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDestinationDirectory;
                        _tmpDestinationDirectory = _cursor.getString(_cursorIndexOfDestinationDirectory);
                        final String _tmpMimeType;
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfHeaders)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfHeaders);
                        }
                        final Map<String, String> _tmpHeaders;
                        // Headers follow the same null rules as in the list branches, including
                        // the exception below.
                        _tmpHeaders = dao.cache.deserialize(_tmp);
                        if (_tmpHeaders == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.String>', but it was NULL.");
                        }
                        final boolean _tmpShowNotification;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfShowNotification);
                        _tmpShowNotification = _tmp_1 != 0;
                        final boolean _tmpSupportChunks;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSupportChunks);
                        _tmpSupportChunks = _tmp_2 != 0;
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final long _tmpDownloadedSize;
                        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
                        final long _tmpTotalSize;
                        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                        _result = new InProgressVideoDB(_tmpDownloadId, _tmpUrl, _tmpThumb, _tmpFileName, _tmpDestinationDirectory, _tmpMimeType, _tmpHeaders, _tmpShowNotification, _tmpSupportChunks, _tmpStatus, _tmpDownloadedSize, _tmpTotalSize);
                    } else {
                        // No row gives null instead of an exception, so callers must handle a
                        // missing entry.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Cleanup matches the list branches, so the query is released after a null
                    // result too.
                    _cursor.close();
                    value.release();
                }
            }
        }
    }
}
