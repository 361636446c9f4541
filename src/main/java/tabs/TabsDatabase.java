/*
 * Reads and writes browser tab rows in the TabEntity table through Room. The constructor builds
 * one insert-or-replace adapter and two reusable delete statements, and insertTab, deleteTabById
 * and clearAllTabs each run theirs inside a transaction of their own. getAllTabs reads once on the
 * calling thread, while observeTabs wraps the same query in a Flow that runs again whenever
 * TabEntity changes. Every blocking method first asserts that it is not inside a suspending Room
 * transaction.
 */
package tabs;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynero.persistence.tabs.model.TabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The tab DAO of "app_db": whole TabEntity rows, keyed by tabId. Inserting a tab whose id is
 * already stored replaces that row, so a tab keeps its place while its page changes.
 */
public final class TabsDatabase {
    /**
     * The Room database that supplies the transactions and the invalidation tracking that
     * observeTabs relies on.
     */
    public final RoomDatabase database;

    /**
     * Built once and reused for every insert; its bind order must match the column list of its
     * INSERT.
     */
    public final EntityInsertionAdapter<TabEntity> insertAdapter;

    /**
     * acquire hands out the shared compiled statement, or a new one while the shared one is in
     * use, and release gives it back.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement clearStatement;

    public TabsDatabase(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<TabEntity>(database) {
            @Override
            public String createQuery() {
                // The five placeholders follow this column list, so tabId is bound last, at index
                // 5.
                return "INSERT OR REPLACE INTO `TabEntity` (`lastUrl`,`title`,`host`,`creationTime`,`tabId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TabEntity entity) {
                // The indexes 1 to 5 mirror the column list above; a swapped index would write a
                // value into the wrong column.
                stmt.bindString(1, entity.getLastUrl());
                stmt.bindString(2, entity.getTitle());
                stmt.bindString(3, entity.getHost());
                stmt.bindLong(4, entity.getCreationTime());
                stmt.bindLong(5, entity.getTabId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TabEntity` WHERE `tabId` = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TabEntity`";
            }
        };
    }

    public final void insertTab(final TabEntity tab) {
        // The insert is kept only if setTransactionSuccessful runs before endTransaction. If
        // insert throws, the finally still ends the transaction, which then rolls back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(tab);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Tabs in tabId order, which is the order they were opened in.
     */
    public final List<TabEntity> getAllTabs() {
        // The query takes 0 bind arguments. It is released in the finally so the pooled query
        // object can be reused.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `TabEntity` ORDER BY `tabId`", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // fails at once if a column is missing.
            final int lastUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastUrl");
            final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int hostColumn = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            final int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creationTime");
            final int tabIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tabId");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<TabEntity> result = new ArrayList<TabEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new TabEntity(cursor.getString(lastUrlColumn), cursor.getString(titleColumn), cursor.getString(hostColumn), cursor.getLong(creationTimeColumn), cursor.getLong(tabIdColumn)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The tabs in tabId order; emits again after every write to the TabEntity table.
     */
    public final Flow<List<TabEntity>> observeTabs() {
        // Acquired once for each call to observeTabs and shared by every run of the Callable
        // below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `TabEntity` ORDER BY `tabId`", 0);
        // The table list tells Room's invalidation tracker that any write to TabEntity makes the
        // Flow run the query again and emit a new list.
        return CoroutinesRoom.createFlow(database, false, new String[]{"TabEntity"}, new Callable<List<TabEntity>>() {
            @Override
            public List<TabEntity> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int lastUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastUrl");
                    final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int hostColumn = CursorUtil.getColumnIndexOrThrow(cursor, "host");
                    final int creationTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creationTime");
                    final int tabIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tabId");
                    final List<TabEntity> result = new ArrayList<TabEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new TabEntity(cursor.getString(lastUrlColumn), cursor.getString(titleColumn), cursor.getString(hostColumn), cursor.getLong(creationTimeColumn), cursor.getLong(tabIdColumn)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public final void deleteTabById(final long tabId) {
        database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts, and the outer finally returns it
        // even if the delete throws. Deleting a tabId that is not stored changes no rows and
        // raises no error.
        final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        stmt.bindLong(1, tabId);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByIdStatement.release(stmt);
        }
    }

    public final void clearAllTabs() {
        database.assertNotSuspendingTransaction();
        // Removes every tab row with one statement; on an empty table it deletes nothing.
        final SupportSQLiteStatement stmt = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(stmt);
        }
    }
}
