package com.cyvenor.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.cyvenor.database.bean.OfflineAd;
import com.cyvenor.database.bean.OfflineAdResource;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * The app database's session (ImgoApplication.getDaoSession): the DAOs of the offline ads and
 * their media files, each with its own cloned config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig offlineAdDaoConfig;
    private final DaoConfig offlineAdResourceDaoConfig;

    private final OfflineAdDao offlineAdDao;
    private final OfflineAdResourceDao offlineAdResourceDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        offlineAdDaoConfig = daoConfigMap.get(OfflineAdDao.class).clone();
        offlineAdDaoConfig.initIdentityScope(type);

        offlineAdResourceDaoConfig = daoConfigMap.get(OfflineAdResourceDao.class).clone();
        offlineAdResourceDaoConfig.initIdentityScope(type);

        offlineAdDao = new OfflineAdDao(offlineAdDaoConfig, this);
        offlineAdResourceDao = new OfflineAdResourceDao(offlineAdResourceDaoConfig, this);

        registerDao(OfflineAd.class, offlineAdDao);
        registerDao(OfflineAdResource.class, offlineAdResourceDao);
    }

    public void clear() {
        offlineAdDaoConfig.getIdentityScope().clear();
        offlineAdResourceDaoConfig.getIdentityScope().clear();
    }

    public OfflineAdDao getOfflineAdDao() {
        return offlineAdDao;
    }

    public OfflineAdResourceDao getOfflinAdResourceDao() {
        return offlineAdResourceDao;
    }
}
