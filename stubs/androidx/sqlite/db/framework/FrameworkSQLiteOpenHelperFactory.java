// Stand-in for androidx.sqlite:sqlite-framework's FrameworkSQLiteOpenHelperFactory: open helpers built on
// android.database.sqlite.SQLiteOpenHelper, handing create/upgrade/open to the configured callback.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new Helper(configuration);
    }

    private static final class Helper implements SupportSQLiteOpenHelper {
        private final SQLiteOpenHelper helper;
        private FrameworkSQLiteDatabase wrapped;

        /**
         * Nothing here reads configuration.allowDataLossOnRecovery; when it is set, the library's
         * helper may delete a database file that fails to open and create it anew.
         */
        Helper(Configuration configuration) {
            SupportSQLiteOpenHelper.Callback callback = configuration.callback;
            String name = configuration.name;
            if (name != null && configuration.useNoBackupDirectory) {
                name = new File(configuration.context.getNoBackupFilesDir(), name).getPath();
            }
            helper = new SQLiteOpenHelper(configuration.context, name, null, callback.version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    callback.onCreate(wrap(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onUpgrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    callback.onOpen(wrap(db));
                }
            };
        }

        private synchronized SupportSQLiteDatabase wrap(SQLiteDatabase db) {
            if (wrapped == null || wrapped.database != db) {
                wrapped = new FrameworkSQLiteDatabase(db);
            }
            return wrapped;
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return wrap(helper.getWritableDatabase());
        }

        @Override
        public void close() {
            helper.close();
        }
    }
}
