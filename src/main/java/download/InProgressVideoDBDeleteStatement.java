package download;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the InProgressVideoDB row of one download; the downloadId is bound as the only argument.
 */
public final class InProgressVideoDBDeleteStatement extends SharedSQLiteStatement {

    public InProgressVideoDBDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // SharedSQLiteStatement reuses this compiled statement. The downloadId must be bound
        // before each run.
        return "DELETE FROM `InProgressVideoDB` WHERE `downloadId` = ?";
    }
}
