/*
 * Builds the greenDAO database for schema version 1, in which SearchListDao owns the only table.
 * The static create and drop calls are passed straight to that DAO. The constructor registers its
 * config in daoConfigMap, and every DaoSession made here shares that map and the master's
 * database.
 */
package com.valrerix.millionproject.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1 (table SEARCH_LIST): creates the tables and hands out DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchListDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SearchListDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen here, before any newSession call, because sessions are built
        // from the daoConfigMap this fills.
        registerDaoClass(SearchListDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope makes one row loaded twice in the same session come back as
        // the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database file and creates the tables on first use. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a database file that is new, so the tables are created
            // without an IF NOT EXISTS guard.
            createAllTables(db, false);
        }
    }
}
