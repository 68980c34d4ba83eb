/*
 * Maps SearchList entities onto the SEARCH_LIST table for greenDAO. Column 0 is the nullable Long
 * key _id, and column 1 is the non-null URL text. createTable and dropTable issue the table DDL.
 * The two bindValues overloads write an entity into a prepared statement. readKey and the
 * readEntity methods read a cursor row starting at a given column offset. updateKeyAfterInsert
 * stores the generated row id back on the entity, so a saved entity carries its key afterwards.
 */
package com.valrerix.millionproject.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.millionproject.been.SearchList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_LIST".
 */
public class SearchListDao extends AbstractDao<SearchList, Long> {

    public static final String TABLENAME = "SEARCH_LIST";

    /**
     * Properties of entity SearchList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 must match the column positions used by the bind and read methods
         * below. Only _id is flagged as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }


    public SearchListDao(DaoConfig config) {
        super(config);
    }

    public SearchListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS "SEARCH_LIST"
        // (...), so running it again against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"URL\" TEXT NOT NULL );"); // 1: url
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchList entity) {
        // Clearing first stops a key bound for an earlier entity from carrying over into this
        // statement when this entity's _id is null.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves parameter 1 unbound, so it is NULL and the INTEGER PRIMARY KEY
        // AUTOINCREMENT column assigns the id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindString(2, entity.getUrl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchList entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // Both overloads must keep the parameter order 1 = _id and 2 = URL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindString(2, entity.getUrl());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row. For example, with offset 3 the key
        // comes from column 3 and the URL from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public SearchList readEntity(Cursor cursor, int offset) {
        SearchList entity = new SearchList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getString(offset + 1) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchList entity, int offset) {
        // Fills an existing entity in place rather than building a new one. It uses the same
        // column layout as the constructor-based readEntity above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchList entity, long rowId) {
        // The SQLite row id becomes the entity's _id and is also returned as the key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchList entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SearchList entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
