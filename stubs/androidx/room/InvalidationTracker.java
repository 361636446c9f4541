// Stand-in for androidx.room's InvalidationTracker: temporary triggers mark each tracked table written to in
// a temp log table; after every outermost transaction the database calls refreshVersions(), which reads and
// clears the log and tells the observers of the tables that changed (the flows re-run their queries).
package androidx.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Room's InvalidationTracker makes triggers only for tables that some observer watches and drops
 * them when none does, and runs refreshVersions on its query executor. This stub makes triggers
 * for every table once at open. It runs refreshVersions, and so each observer's callback, on the
 * thread that ends the outermost transaction.
 */
public class InvalidationTracker {
    private static final String LOG_TABLE = "room_table_changes";
    private static final String[] OPERATIONS = {"INSERT", "UPDATE", "DELETE"};

    private final RoomDatabase database;
    private final String[] tableNames;
    private final Map<String, Integer> tableIds = new HashMap<>();
    private final Map<String, String> shadowTables;
    private final Map<String, Set<String>> viewTables = new HashMap<>();
    private final Map<Observer, Set<Integer>> observers = new LinkedHashMap<>();
    private volatile SupportSQLiteDatabase db;

    /**
     * @param shadowTablesMap table -> the table its rows are really written to (full-text search tables)
     * @param viewTablesMap view -> the tables it reads
     */
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTablesMap, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames.clone();
        this.shadowTables = shadowTablesMap;
        for (int id = 0; id < tableNames.length; id++) {
            tableIds.put(tableNames[id].toLowerCase(Locale.US), id);
        }
        for (Map.Entry<String, Set<String>> view : viewTablesMap.entrySet()) {
            viewTables.put(view.getKey().toLowerCase(Locale.US), view.getValue());
        }
    }

    void internalInit(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + LOG_TABLE + " (table_id INTEGER PRIMARY KEY, changed INTEGER NOT NULL DEFAULT 0)");
        for (int id = 0; id < tableNames.length; id++) {
            db.execSQL("INSERT OR IGNORE INTO " + LOG_TABLE + " (table_id) VALUES (?)", new Object[]{id});
            String target = shadowTables.containsKey(tableNames[id]) ? shadowTables.get(tableNames[id]) : tableNames[id];
            for (String operation : OPERATIONS) {
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_changes_" + target + "_" + operation + "` AFTER "
                        + operation + " ON `" + target + "` BEGIN UPDATE " + LOG_TABLE + " SET changed = 1 WHERE table_id = "
                        + id + "; END");
            }
        }
        this.db = db;
    }

    public void addObserver(Observer observer) {
        Set<Integer> ids = new HashSet<>();
        for (String name : observer.tables) {
            String key = name.toLowerCase(Locale.US);
            Set<String> read = viewTables.containsKey(key) ? viewTables.get(key) : Collections.singleton(name);
            for (String table : read) {
                Integer id = tableIds.get(table.toLowerCase(Locale.US));
                if (id == null) {
                    throw new IllegalArgumentException("There is no table with name " + table);
                }
                ids.add(id);
            }
        }
        synchronized (observers) {
            observers.put(observer, ids);
        }
    }

    public void removeObserver(Observer observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    void refreshVersions() {
        SupportSQLiteDatabase db = this.db;
        if (db == null || !database.isOpen()) {
            return;
        }
        Set<Integer> changed = new HashSet<>();
        synchronized (this) {
            try (Cursor cursor = db.query("SELECT table_id FROM " + LOG_TABLE + " WHERE changed = 1")) {
                while (cursor.moveToNext()) {
                    changed.add(cursor.getInt(0));
                }
            }
            if (changed.isEmpty()) {
                return;
            }
            db.execSQL("UPDATE " + LOG_TABLE + " SET changed = 0 WHERE changed = 1");
        }
        List<Map.Entry<Observer, Set<Integer>>> snapshot;
        synchronized (observers) {
            snapshot = new ArrayList<>(observers.entrySet());
        }
        for (Map.Entry<Observer, Set<Integer>> entry : snapshot) {
            Set<String> hit = new HashSet<>();
            for (Integer id : entry.getValue()) {
                if (changed.contains(id)) {
                    hit.add(tableNames[id]);
                }
            }
            if (!hit.isEmpty()) {
                entry.getKey().onInvalidated(hit);
            }
        }
    }

    public abstract static class Observer {
        final String[] tables;

        protected Observer(String[] tables) {
            this.tables = tables.clone();
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
