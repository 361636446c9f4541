/*
 * Runs one history DAO statement on a row id inside a database transaction. It is meant for a
 * Callable runner such as CoroutinesRoom.execute.
 */
package app.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import history.HistoryDao;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * A history DAO call on one row id, run through CoroutinesRoom.execute. Kind 0 deletes the row.
 */
public final class HistoryIdCall implements Callable<Unit> {
    public final HistoryDao dao;
    public final long id;
    public final int kind;

    public HistoryIdCall(HistoryDao dao, long id, int kind) {
        this.dao = dao;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Unit call() {
        switch (kind) {
            case 0: {
                // The statement is bound to the row id as its first parameter before the
                // transaction opens.
                final SupportSQLiteStatement stmt = dao.deleteByIdStatement.acquire();
                stmt.bindLong(1, id);
                try {
                    dao.database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        // Without setTransactionSuccessful, endTransaction in the finally rolls
                        // the delete back, and so it does when executeUpdateDelete throws.
                        dao.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        dao.database.endTransaction();
                    }
                } finally {
                    // The outer finally hands the statement back to deleteByIdStatement whether
                    // the delete committed, rolled back or threw.
                    dao.deleteByIdStatement.release(stmt);
                }
            }
            // Any kind other than 0 throws instead of touching the database.
            default:
                throw new IllegalArgumentException("Unknown history call kind " + kind);
        }
    }
}
