/*
 * Reads and writes the HistoryEntity table through Room. An insertion adapter and a shared
 * delete-by-id statement are built once in the constructor and reused for every call.
 * insertHistory writes one row inside its own transaction. getAllHistory returns a Flow whose
 * query runs again whenever Room reports that the table has changed; each run maps the cursor rows
 * into a fresh list.
 */
package history;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynero.persistence.history.model.HistoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The history DAO of "app_db". A visit inserted with id 0 gets the next free id, so the newest
 * visit has the highest id. Rows are deleted one by one through app.data.HistoryIdCall.
 */
public final class HistoryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<HistoryEntity> insertAdapter;

    public final SharedSQLiteStatement deleteByIdStatement;

    public HistoryDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<HistoryEntity>(database) {
            @Override
            public String createQuery() {
                // A nonzero id overwrites the row that holds that id because of OR REPLACE, so
                // saving an existing visit again updates it instead of failing. For example, id 7
                // replaces row 7, while id 0 becomes NULL and adds a row.
                return "INSERT OR REPLACE INTO `HistoryEntity` (`url`,`title`,`domain`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntity entity) {
                stmt.bindString(1, entity.getUrl());
                stmt.bindString(2, entity.getTitle());
                stmt.bindString(3, entity.getDomain());
                stmt.bindLong(4, entity.getId());
            }
        };
        // SharedSQLiteStatement compiles this once and reuses it through acquire and release; each
        // use binds the id at index 1.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `HistoryEntity` WHERE `id` = ?";
            }
        };
    }

    public final void insertHistory(final HistoryEntity history) {
        // Throws if called from inside a suspending Room transaction, where this blocking write is
        // not allowed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(history);
            // Marking success before endTransaction commits the row. If insert throws,
            // endTransaction in the finally block rolls the write back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Newest visit first; emits again after every write to the HistoryEntity table.
     */
    public final Flow<List<HistoryEntity>> getAllHistory() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `HistoryEntity` ORDER BY `id` DESC", 0);
        // false means the query does not run in a transaction. Only writes to the listed
        // HistoryEntity table make the flow run the query again.
        return CoroutinesRoom.createFlow(database, false, new String[]{"HistoryEntity"}, new Callable<List<HistoryEntity>>() {
            @Override
            public List<HistoryEntity> call() {
                // The cursor is closed in finally, so a missing column or a failed read does not
                // leak it.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are resolved by name on every run, and a missing column
                    // throws IllegalArgumentException.
                    final int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int domainColumn = CursorUtil.getColumnIndexOrThrow(cursor, "domain");
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<HistoryEntity> result = new ArrayList<HistoryEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new HistoryEntity(cursor.getString(urlColumn), cursor.getString(titleColumn), cursor.getString(domainColumn), cursor.getLong(idColumn)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
