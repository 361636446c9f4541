/*
 * Gives coroutine and blocking access to the InProgressVideoDB table of a Room database. Writes go
 * through CoroutinesRoom.execute inside a transaction, using either the upsert adapter pair or the
 * shared delete statement built once in the constructor. getAll reads on the caller's thread
 * through InProgressVideoDBQuery. The converter in cache is shared by both adapters and the query,
 * so headers are encoded and decoded the same way.
 */
package download;

import converters.StringMapConverter;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.entities.InProgressVideoDB;
import com.example.persistence.db.AppDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InProgressVideoDBDaoImpl {
    /**
     * Used by the insert adapter, the update adapter and InProgressVideoDBQuery, so changing it
     * changes both how headers are written and how they are read.
     */
    public final StringMapConverter cache = new StringMapConverter();
    public final AppDatabase_Impl database;

    public final SharedSQLiteStatement sharedStatement;

    public final EntityUpsertionAdapter<InProgressVideoDB> upsertAdapter;

    public InProgressVideoDBDaoImpl(final AppDatabase_Impl database) {
        this.database = database;
        this.sharedStatement = new InProgressVideoDBDeleteStatement(database);
        // Room's upsertion adapter tries the insert first and runs the update only when the insert
        // fails on a unique constraint.
        this.upsertAdapter = new EntityUpsertionAdapter<>(new InProgressVideoDBInsertAdapter(this, database), new InProgressVideoDBUpdateAdapter(this, database));
    }

    /**
     * Every row, read on the calling thread.
     */
    public final List<InProgressVideoDB> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM InProgressVideoDB", 0);
        // Throws if called on a coroutine context inherited from a suspending transaction while
        // outside that transaction.
        database.assertNotSuspendingTransaction();
        // Kind 0 yields every row as a list; call releases the query, so it is not reused here.
        return (List<InProgressVideoDB>) new InProgressVideoDBQuery(this, query, 0).call();
    }

    /**
     * Inserts the row, or replaces the stored row with the same downloadId.
     */
    public final Object upsert(final InProgressVideoDB video, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert attempt and any fallback update share this transaction; if
                // setTransactionSuccessful is not reached, endTransaction in finally rolls both
                // back.
                database.beginTransaction();
                try {
                    upsertAdapter.upsert(video);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    public final Object deleteByDownloadId(final long downloadId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The borrowed statement is bound to downloadId at placeholder 1 and must go back
                // through release in the outer finally, even when the delete throws.
                final SupportSQLiteStatement stmt = sharedStatement.acquire();
                stmt.bindLong(1, downloadId);
                try {
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(stmt);
                }
            }
        }, continuation);
    }
}
