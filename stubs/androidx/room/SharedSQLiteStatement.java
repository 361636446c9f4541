// Stand-in for androidx.room's SharedSQLiteStatement: a write statement whose SQL the generated subclass
// gives in createQuery(); acquire() compiles it on the database, release() closes it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase database;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    /**
     * This stub compiles the SQL afresh on every call and closes it on release; Room keeps one
     * compiled statement and reuses it while it is free.
     */
    public SupportSQLiteStatement acquire() {
        return database.compileStatement(createQuery());
    }

    public void release(SupportSQLiteStatement statement) {
        statement.close();
    }
}
