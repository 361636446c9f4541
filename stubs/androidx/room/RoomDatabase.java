// Stand-in for androidx.room's RoomDatabase and its Builder: the base of the generated *_Impl databases,
// running on android.database.sqlite through the androidx.sqlite stand-in. Writes end in endTransaction(),
// which tells the invalidation tracker, so flows over the written tables query again.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RoomDatabase {
    private final InvalidationTracker invalidationTracker;
    private SupportSQLiteOpenHelper openHelper;
    private volatile SupportSQLiteDatabase openedDatabase;

    public RoomDatabase() {
        invalidationTracker = createInvalidationTracker();
    }

    public void init(DatabaseConfiguration configuration) {
        openHelper = createOpenHelper(configuration);
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    // The three below are overridden by the generated code; this stand-in runs no migrations and no type
    // converters of its own, so it does not read them.
    public List<?> getAutoMigrations(Map<Class<?>, ?> autoMigrationSpecs) {
        return Collections.emptyList();
    }

    public Set<Class<?>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    /** Called by the generated open delegate each time the database file is opened. */
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        openedDatabase = db;
        invalidationTracker.internalInit(db);
    }

    public boolean isOpen() {
        SupportSQLiteDatabase db = openedDatabase;
        return db != null && db.isOpen();
    }

    public void close() {
        openedDatabase = null;
        openHelper.close();
    }

    /**
     * Room forbids blocking DAO calls inside a suspending transaction (withTransaction); this stand-in
     * offers no suspending transactions, so there is none to be inside of.
     */
    public void assertNotSuspendingTransaction() {
    }

    /**
     * This stub has no main-thread check; Room throws IllegalStateException for a query on the
     * main thread unless the builder allows it.
     */
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        return openHelper.getWritableDatabase().query(query, cancellationSignal);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        SupportSQLiteDatabase db = openHelper.getWritableDatabase();
        db.endTransaction();
        // Only the outermost transaction publishes its changes.
        if (!db.inTransaction()) {
            invalidationTracker.refreshVersions();
        }
    }

    public boolean inTransaction() {
        return openHelper.getWritableDatabase().inTransaction();
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public T build() {
            T database;
            try {
                // The generated implementation sits beside the declared class as <Class>_Impl.
                Class<?> impl = Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader());
                database = klass.cast(impl.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + klass.getName() + "_Impl", e);
            }
            // No journal mode is set here, so the file keeps SQLite's default mode; Room's
            // automatic mode picks write-ahead logging on most devices.
            database.init(new DatabaseConfiguration(context, name, new FrameworkSQLiteOpenHelperFactory()));
            return database;
        }
    }
}
