// Stand-in for androidx.room's RoomSQLiteQuery: a read query and its arguments (indexes from 1), bound when
// the database runs it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private final String sql;
    private final Object[] arguments;

    private RoomSQLiteQuery(String sql, int argumentCount) {
        this.sql = sql;
        this.arguments = new Object[argumentCount];
    }

    /**
     * This stub makes a new query on every call; Room hands out pooled instances, which release()
     * gives back.
     */
    public static RoomSQLiteQuery acquire(String sql, int argumentCount) {
        return new RoomSQLiteQuery(sql, argumentCount);
    }

    @Override
    public void bindNull(int index) {
        arguments[index - 1] = null;
    }

    @Override
    public void bindLong(int index, long value) {
        arguments[index - 1] = value;
    }

    @Override
    public void bindString(int index, String value) {
        arguments[index - 1] = value;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return arguments.length;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            if (argument == null) {
                program.bindNull(i + 1);
            } else if (argument instanceof Long) {
                program.bindLong(i + 1, (Long) argument);
            } else {
                program.bindString(i + 1, (String) argument);
            }
        }
    }

    /** Nothing is pooled in this stand-in, so a finished query has nothing to give back. */
    public void release() {
    }
}
