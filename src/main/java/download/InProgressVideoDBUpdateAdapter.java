/*
 * Overwrites a stored InProgressVideoDB row matched by downloadId, as the fallback half of the
 * DAO's upsert; values are encoded exactly as the insert adapter encodes them.
 */
package download;

import com.example.entities.InProgressVideoDB;
import com.example.persistence.db.AppDatabase_Impl;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InProgressVideoDBUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    /**
     * Held only for its shared headers converter.
     */
    public final InProgressVideoDBDaoImpl dao;

    public InProgressVideoDBUpdateAdapter(InProgressVideoDBDaoImpl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE `InProgressVideoDB` SET `downloadId` = ?,`url` = ?,`thumb` = ?,`fileName` = ?,`destinationDirectory` = ?,`mimeType` = ?,`headers` = ?,`showNotification` = ?,`supportChunks` = ?,`status` = ?,`downloadedSize` = ?,`totalSize` = ? WHERE `downloadId` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object o) {
        final InProgressVideoDB entity = (InProgressVideoDB) o;
        stmt.bindLong(1, entity.getDownloadId());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getThumb());
        stmt.bindString(4, entity.getFileName());
        stmt.bindString(5, entity.getDestinationDirectory());
        stmt.bindString(6, entity.getMimeType());
        // Must encode headers the same way as the insert adapter, so a row reads back the same
        // whichever path wrote it.
        final String _tmp = dao.cache.serialize(entity.getHeaders());
        if (_tmp == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmp);
        }
        // true binds 1 and false binds 0, as in the insert adapter.
        final int _tmp_1 = entity.getShowNotification() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getSupportChunks() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindString(10, entity.getStatus());
        stmt.bindLong(11, entity.getDownloadedSize());
        stmt.bindLong(12, entity.getTotalSize());
        // Placeholder 13 is the WHERE key and reuses the entity's own downloadId, so placeholder 1
        // rewrites the key with the same value and only rows with that id change.
        stmt.bindLong(13, entity.getDownloadId());
    }
}
