/*
 * Builds the greenDAO session, which holds a single SearchListDao. The constructor copies the
 * SearchListDao config from the supplied map and gives that copy an identity scope of the
 * requested type. It then creates the DAO over the copy and registers it for SearchList, so
 * session-level calls on SearchList entities go to that DAO. clear empties that identity scope.
 */
package com.valrerix.millionproject.greendao.gen;

import com.valrerix.millionproject.been.SearchList;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchListDaoConfig;

    private final SearchListDao searchListDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line local to this session, and leaves
        // the shared map entry untouched.
        searchListDaoConfig = daoConfigMap.get(SearchListDao.class).clone();
        searchListDaoConfig.initIdentityScope(type);

        searchListDao = new SearchListDao(searchListDaoConfig, this);

        registerDao(SearchList.class, searchListDao);
    }

    public void clear() {
        searchListDaoConfig.clearIdentityScope();
    }

    public SearchListDao getSearchListDao() {
        return searchListDao;
    }

}
