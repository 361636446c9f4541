// Stand-in for androidx.sqlite:sqlite SupportSQLiteDatabase: the members Room's runtime stand-in and the
// schema code call, served by android.database.sqlite (see framework/FrameworkSQLiteDatabase).
package androidx.sqlite.db;

import android.database.Cursor;
import android.os.CancellationSignal;

public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    Cursor query(String sql);

    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    boolean isOpen();
}
