/*
 * Wraps an AppDatabase so it can be handed out through the DatabaseSource interface.
 */
package app.media;

import app.contracts.DatabaseSource;
import app.database.AppDatabase;

public final class DatabaseHolder implements DatabaseSource {
    public final AppDatabase database;

    public DatabaseHolder(AppDatabase appDatabase) {
        this.database = appDatabase;
    }
}
