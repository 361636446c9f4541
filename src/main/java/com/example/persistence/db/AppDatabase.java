package com.example.persistence.db;

import app.persistence.DatabaseBase;

import download.InProgressVideoDBDaoImpl;

public abstract class AppDatabase extends DatabaseBase {
    
    /**
     * AppDatabase_Impl creates one DAO per database instance and returns it on every call.
     */
    public abstract InProgressVideoDBDaoImpl getDao();
}
