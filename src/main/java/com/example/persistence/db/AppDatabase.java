/*
 * Room database whose single abstract method yields the InProgressVideoDBDaoImpl, implemented by
 * AppDatabase_Impl.
 */
package com.example.persistence.db;

import androidx.room.RoomDatabase;

import download.InProgressVideoDBDaoImpl;

public abstract class AppDatabase extends RoomDatabase {
    
    public abstract InProgressVideoDBDaoImpl getDao();
}
