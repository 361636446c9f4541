/*
 * Room implementation of AppDatabase: it tracks invalidation for the single table
 * InProgressVideoDB, builds the SQLite open helper from the database configuration with a
 * SchemaCallback and two hash strings, and reports no auto-migrations or auto-migration specs. The
 * DAO is built on the first getDao call with double-checked locking and then shared by every later
 * call.
 */
package com.example.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.util3.SchemaCallback;

import download.InProgressVideoDBDaoImpl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    
    /**
     * volatile so that the unlocked first check in getDao sees a fully built DAO published by
     * another thread.
     */
    public volatile InProgressVideoDBDaoImpl daoInstance;
    
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps, so only the one named table is observed.
        HashMap shadowsMap = new HashMap(0);
        HashMap viewsMap = new HashMap(0);
        return new InvalidationTracker(this, shadowsMap, viewsMap, "InProgressVideoDB");
    }
    
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The two strings are the identity hash and the legacy hash that RoomOpenHelper checks
        // against the stored schema when the database opens.
        RoomOpenHelper openDelegate = new RoomOpenHelper(databaseConfig, new SchemaCallback(this, 2), "35ffc4a2b1662d866725079dbd42e29b", "9e8616c879c151d56cb33cb93730505e");
        Context context = databaseConfig.context;
        // The two false arguments are the Configuration's useNoBackupDirectory and
        // allowDataLossOnRecovery options.
        SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context, databaseConfig.name, openDelegate, false, false);
        // The factory carried in the configuration decides which SQLite helper implementation is
        // created.
        return databaseConfig.sqliteOpenHelperFactory.create(config);
    }
    
    @Override
    public final List getAutoMigrations(Map autoMigrations) {
        return new ArrayList();
    }
    
    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }
    
    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Maps the DAO class to an empty list, meaning it needs no type converters.
        map.put(InProgressVideoDBDaoImpl.class, Collections.emptyList());
        return map;
    }
    
    @Override
    public final InProgressVideoDBDaoImpl getDao() {
        // Skips the lock once the DAO exists; the second null check inside the lock stops two
        // threads from each building one.
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new InProgressVideoDBDaoImpl(this);
            }
            return this.daoInstance;
        }
    }
}
