package download;

import converters.StringMapConverter;

import Q4.a_2;

import R3.d_2;

import com.example.persistence.db.AppDatabase_Impl;

/**
 * Holds the database, the headers converter and the adapters that write InProgressVideoDB rows.
 */
public final class InProgressVideoDBDaoImpl {
    /**
     * One converter instance is shared by both adapters and the query, so headers are written and
     * read the same way.
     */
    public final StringMapConverter cache = new StringMapConverter(2);
    public final AppDatabase_Impl database;

    public final a_2 sharedStatement;

    public final d_2 upsertAdapter;

    public InProgressVideoDBDaoImpl(final AppDatabase_Impl database) {
        this.database = database;
        this.sharedStatement = new a_2(database, 22);
        // The insert and update adapters are passed together so one object can add or replace a
        // row.
        this.upsertAdapter = new d_2(15, new InProgressVideoDBInsertAdapter(this, database), new InProgressVideoDBUpdateAdapter(this, database), false);
    }
}
