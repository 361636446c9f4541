package download;

import com.example.entities.InProgressVideoDB;
import com.example.persistence.db.AppDatabase_Impl;

import t3.j_2;

import y3.i;

/**
 * Same bindings as the insert adapter, plus a thirteenth placeholder for the WHERE clause.
 */
public final class InProgressVideoDBUpdateAdapter extends j_2 {

    public final InProgressVideoDBDaoImpl dao;

    public InProgressVideoDBUpdateAdapter(InProgressVideoDBDaoImpl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String d() {
        return "UPDATE `InProgressVideoDB` SET `downloadId` = ?,`url` = ?,`thumb` = ?,`fileName` = ?,`destinationDirectory` = ?,`mimeType` = ?,`headers` = ?,`showNotification` = ?,`supportChunks` = ?,`status` = ?,`downloadedSize` = ?,`totalSize` = ? WHERE `downloadId` = ?";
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
        final String _tmp = dao.cache.serialize(entity.getHeaders());
        if (_tmp == null) {
            stmt.q(7);
        } else {
            stmt.i(7, _tmp);
        }
        final int _tmp_1 = entity.getShowNotification() ? 1 : 0;
        stmt.v(_tmp_1, 8);
        final int _tmp_2 = entity.getSupportChunks() ? 1 : 0;
        stmt.v(_tmp_2, 9);
        stmt.i(10, entity.getStatus());
        stmt.v(entity.getDownloadedSize(), 11);
        stmt.v(entity.getTotalSize(), 12);
        // The thirteenth placeholder selects the row by downloadId, so an update never moves a row
        // to a different key.
        stmt.v(entity.getDownloadId(), 13);
    }
}
