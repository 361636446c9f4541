package download;

import com.example.entities.InProgressVideoDB;
import com.example.persistence.db.AppDatabase_Impl;

import t3.j_2;

import y3.i;

/**
 * Binds an InProgressVideoDB row into the twelve-placeholder INSERT; the bind order in h must
 * match the column order in d.
 */
public final class InProgressVideoDBInsertAdapter extends j_2 {

    public final InProgressVideoDBDaoImpl dao;

    public InProgressVideoDBInsertAdapter(InProgressVideoDBDaoImpl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String d() {
        return "INSERT INTO `InProgressVideoDB` (`downloadId`,`url`,`thumb`,`fileName`,`destinationDirectory`,`mimeType`,`headers`,`showNotification`,`supportChunks`,`status`,`downloadedSize`,`totalSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void h(final i stmt, final Object o) {
        final InProgressVideoDB entity = (InProgressVideoDB) o;
        stmt.v(entity.getDownloadId(), 1);
        stmt.i(2, entity.getUrl());
        stmt.i(3, entity.getThumb());
        stmt.i(4, entity.getFileName());
        stmt.i(5, entity.getDestinationDirectory());
        stmt.i(6, entity.getMimeType());
        // Headers go through the DAO's shared converter; a null result is bound as SQL NULL
        // instead of a string.
        final String _tmp = this.dao.cache.serialize(entity.getHeaders());
        if (_tmp == null) {
            stmt.q(7);
        } else {
            stmt.i(7, _tmp);
        }
        // Booleans are stored as 1 or 0 and read back as non-zero meaning true.
        final int _tmp_1 = entity.getShowNotification() ? 1 : 0;
        stmt.v(_tmp_1, 8);
        final int _tmp_2 = entity.getSupportChunks() ? 1 : 0;
        stmt.v(_tmp_2, 9);
        stmt.i(10, entity.getStatus());
        stmt.v(entity.getDownloadedSize(), 11);
        stmt.v(entity.getTotalSize(), 12);
    }
}
