/*
 * Wraps the greenDAO session from DaoManager to store, remove and list SearchList rows. The
 * constructor takes the shared DaoManager and calls init with the context, so every later call
 * goes through mManager.getDaoSession(); closeDao passes on to closeConnection. The two delete
 * methods catch any exception and report false instead of throwing. The insert method reports
 * false only when the returned row id is -1.
 */
package com.valrerix.millionproject.dao;

import android.content.Context;
import android.util.Log;

import com.valrerix.millionproject.been.SearchList;

import java.util.List;

public class DaoUtil {
    private static final String TAG=DaoUtil.class.getSimpleName();
    private DaoManager mManager;
    public DaoUtil(Context context){
        mManager=DaoManager.getInstance();
        mManager.init(context);
    }

    //插入一条记录
    public boolean insertSearchList(SearchList meizi) {
        boolean flag = false;
        long l = mManager.getDaoSession().getSearchListDao().insert(meizi);
        // The row id from insert decides the result: -1 gives false, and any other value, such as
        // 5, gives true.
        flag = l==-1?false:true;
        Log.i(TAG, "insert Meizi :" + flag + "-->" + meizi.toString());
        return flag;
    }

    //删除单条记录
    public boolean deleteSearchList(SearchList user) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(user);
            // Reached only if delete did not throw, so any exception leaves flag false.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    //删除所有记录
    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(SearchList.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    //查询所有记录
    public List<SearchList> queryAllSearchList() {
        return mManager.getDaoSession().loadAll(SearchList.class);
    }

    public void closeDao() {
        mManager.closeConnection();
    }
}
