// Stand-in for androidx.room's EntityUpsertionAdapter: inserts an entity, and where its key is already
// taken updates that row instead.
package androidx.room;

import android.database.sqlite.SQLiteConstraintException;

import java.util.Locale;

public final class EntityUpsertionAdapter<T> {
    private final EntityInsertionAdapter<T> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<T> updateAdapter;

    public EntityUpsertionAdapter(EntityInsertionAdapter<T> insertionAdapter, EntityDeletionOrUpdateAdapter<T> updateAdapter) {
        this.insertionAdapter = insertionAdapter;
        this.updateAdapter = updateAdapter;
    }

    public void upsert(T entity) {
        try {
            insertionAdapter.insert(entity);
        } catch (SQLiteConstraintException e) {
            // Only a taken key turns into an update; other constraint failures (NOT NULL, ...) stand.
            String message = String.valueOf(e.getMessage()).toUpperCase(Locale.US);
            if (!message.contains("UNIQUE") && !message.contains("PRIMARYKEY")) {
                throw e;
            }
            updateAdapter.handle(entity);
        }
    }
}
