// Stand-in for androidx.sqlite:sqlite SupportSQLiteProgram (Google's Maven is out of reach): the argument
// binding that Room's generated code and RoomSQLiteQuery use; indexes start at 1.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
