/*
 * Writes a new InProgressVideoDB row for the upsert path in InProgressVideoDBDaoImpl, storing
 * booleans as 0 or 1 and headers as text produced by the DAO's shared converter.
 */
package download;

import com.example.entities.InProgressVideoDB;
import com.example.persistence.db.AppDatabase_Impl;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds an InProgressVideoDB row into the twelve-placeholder INSERT; the bind order in bind must
 * match the column order in createQuery.
 */
public final class InProgressVideoDBInsertAdapter extends EntityInsertionAdapter {

    /**
     * Held only to reach the shared headers converter.
     */
    public final InProgressVideoDBDaoImpl dao;

    public InProgressVideoDBInsertAdapter(InProgressVideoDBDaoImpl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // With no conflict clause, an insert that breaks a unique constraint throws instead of
        // replacing the row.
        return "INSERT INTO `InProgressVideoDB` (`downloadId`,`url`,`thumb`,`fileName`,`destinationDirectory`,`mimeType`,`headers`,`showNotification`,`supportChunks`,`status`,`downloadedSize`,`totalSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // A null result from serialize is stored as SQL NULL; on read, that NULL reaches
        // deserialize as null, and the read throws if no map comes back.
        final String _tmp = this.dao.cache.serialize(entity.getHeaders());
        if (_tmp == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmp);
        }
        // For example, showNotification true binds 1 and false binds 0; on read, any nonzero value
        // counts as true.
        final int _tmp_1 = entity.getShowNotification() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getSupportChunks() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindString(10, entity.getStatus());
        stmt.bindLong(11, entity.getDownloadedSize());
        stmt.bindLong(12, entity.getTotalSize());
    }
}
