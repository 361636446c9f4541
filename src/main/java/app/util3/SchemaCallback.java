package app.util3;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The open delegate of both Room databases, told apart by kind: 1 is "app_db" (TabEntity and
 * HistoryEntity), 2 the in-progress downloads database (InProgressVideoDB). Both schemas are at
 * version 1.
 */
public final class SchemaCallback extends RoomOpenHelper.Delegate {
    public final RoomDatabase database;
    public final int kind;

    public SchemaCallback(RoomDatabase database, int kind) {
        // Both kinds declare schema version 1 to Room.
        super(1);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Any kind other than 1 gets the downloads table, not only 2.
        switch (kind) {
            case 1:
                // IF NOT EXISTS lets this run against a file that already has the tables. Tabs are
                // keyed by tabId, history by id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TabEntity` (`lastUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `host` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `tabId` INTEGER NOT NULL, PRIMARY KEY(`tabId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryEntity` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `domain` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                break;
            default:
                // headers may be NULL: the adapters bind NULL when the converter gives no JSON.
                db.execSQL("CREATE TABLE IF NOT EXISTS `InProgressVideoDB` (`downloadId` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumb` TEXT NOT NULL, `fileName` TEXT NOT NULL, `destinationDirectory` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `headers` TEXT, `showNotification` INTEGER NOT NULL, `supportChunks` INTEGER NOT NULL, `status` TEXT NOT NULL, `downloadedSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, PRIMARY KEY(`downloadId`))");
                break;
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // Hooks Room's invalidation tracker to this connection, so observed queries refresh after
        // writes.
        database.internalInitInvalidationTracker(db);
    }
}
