/*
 * Concrete Room database that wires up the open helper, table invalidation tracking and lazily
 * built DAOs. createOpenHelper wraps the configuration's factory with a RoomOpenHelper. That
 * helper pairs a SchemaCallback with two fixed hash strings, which Room uses to check the stored
 * schema. createInvalidationTracker registers the TabEntity and HistoryEntity tables. Each DAO
 * getter builds its DAO at most once per database instance, using double-checked locking on a
 * volatile field.
 */
package com.cynero.persistence.db;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.util3.SchemaCallback;

import history.HistoryDao;

import tabs.TabsDatabase;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads on
     * the unlocked fast path.
     */
    public volatile HistoryDao historyDao;
    public volatile TabsDatabase tabDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow tables and no views to track.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "TabEntity", "HistoryEntity");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper callback = new RoomOpenHelper(databaseConfiguration, new SchemaCallback(this, 1), "b8784f21b7abf758f44f6526404a6cf5", "5dcbf8b5f7f43e68a193871c2a7ef335");
        Context context = databaseConfiguration.context;
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, callback, false, false);
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        // A fresh empty list on each call: no auto-migrations are declared.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO class maps to an empty list, meaning neither needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(TabsDatabase.class, Collections.emptyList());
        hashMap.put(HistoryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final HistoryDao getHistoryDao() {
        HistoryDao historyDao;
        // Fast path: once the DAO exists, it is returned without locking.
        if (this.historyDao != null) {
            return this.historyDao;
        }
        synchronized (this) {
            // Re-checked under the lock, so two threads that both passed the first check still
            // create only one HistoryDao.
            if (this.historyDao == null) {
                this.historyDao = new HistoryDao(this);
            }
            historyDao = this.historyDao;
        }
        return historyDao;
    }

    @Override
    public final TabsDatabase getTabDao() {
        TabsDatabase tabsDatabase;
        // Same double-checked creation as getHistoryDao, guarded by the same monitor on this.
        if (this.tabDao != null) {
            return this.tabDao;
        }
        synchronized (this) {
            if (this.tabDao == null) {
                this.tabDao = new TabsDatabase(this);
            }
            tabsDatabase = this.tabDao;
        }
        return tabsDatabase;
    }
}
