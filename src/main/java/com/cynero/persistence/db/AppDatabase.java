/*
 * Abstract Room database that declares accessors for the history DAO and the tab DAO, for a
 * concrete subclass to implement.
 */
package com.cynero.persistence.db;

import history.HistoryDao;

import tabs.TabsDatabase;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract HistoryDao getHistoryDao();

    public abstract TabsDatabase getTabDao();

}
