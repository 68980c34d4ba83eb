/*
 * Keeps one process-wide greenDAO helper and a lazily made session behind synchronized methods.
 * init must run before the first getDaoSession, because the session is built from
 * mHelper.getWritableDb(). closeConnection clears both, so init must run again before the next
 * session.
 */
package com.valrerix.millionproject.dao;

import android.content.Context;

import com.valrerix.millionproject.greendao.gen.DaoMaster;
import com.valrerix.millionproject.greendao.gen.DaoSession;

/**
 * Holds the one greenDAO session of the app's database; init(Context) opens it, closeConnection() closes it.
 */
public class DaoManager {
    private static final String DB_NAME = "million.db";
    private static final DaoManager INSTANCE = new DaoManager();
    private DaoMaster.OpenHelper mHelper;
    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Uses the application context so the helper does not hold on to an Activity; a second
        // call while the helper is open does nothing.
        if (mHelper == null) mHelper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) mDaoSession = new DaoMaster(mHelper.getWritableDb()).newSession();
        return mDaoSession;
    }

    public synchronized void closeConnection() {
        if (mHelper != null) mHelper.close();
        mHelper = null;
        mDaoSession = null;
    }
}
