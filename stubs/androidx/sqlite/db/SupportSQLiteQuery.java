// Stand-in for androidx.sqlite:sqlite SupportSQLiteQuery: SQL text plus the arguments it binds when run.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram program);

    int getArgCount();
}
