// Stand-in for androidx.sqlite:sqlite SupportSQLiteStatement: a compiled write statement, as Room's
// adapters and shared statements run it.
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    /** Runs an INSERT; returns the new row id, or -1 when nothing was inserted. */
    long executeInsert();

    /** Runs an UPDATE or DELETE; returns the number of rows it touched. */
    int executeUpdateDelete();

    void close();
}
