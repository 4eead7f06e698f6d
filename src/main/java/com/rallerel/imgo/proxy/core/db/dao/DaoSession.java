/*
 * Builds a greenDAO session over one SQLite database that holds a single DAO for
 * ProxyDownloadInfo. The constructor gives that DAO a cloned config with its own identity scope,
 * then registers the DAO for the entity class; clear empties that scope.
 */
package com.rallerel.imgo.proxy.core.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig proxyDownloadInfoDaoConfig;

    private final ProxyDownloadInfoDao proxyDownloadInfoDao;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up on the next line private to this session; a map with no
        // entry for ProxyDownloadInfoDao makes this call throw.
        proxyDownloadInfoDaoConfig = daoConfigMap.get(ProxyDownloadInfoDao.class).clone();
        proxyDownloadInfoDaoConfig.initIdentityScope(type);

        proxyDownloadInfoDao = new ProxyDownloadInfoDao(proxyDownloadInfoDaoConfig, this);

        registerDao(ProxyDownloadInfo.class, proxyDownloadInfoDao);
    }
    
    public void clear() {
        proxyDownloadInfoDaoConfig.getIdentityScope().clear();
    }

    public ProxyDownloadInfoDao getProxyDownloadInfoDao() {
        return proxyDownloadInfoDao;
    }

}
