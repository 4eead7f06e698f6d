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
 * The app database's session (ImgoApplication.getDaoSession): the DAOs of the offline ads, their
 * media files and the play history, each with its own cloned config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig offlineAdDaoConfig;
    private final DaoConfig offlineAdResourceDaoConfig;
    private final DaoConfig historyPlayRecordDBDaoConfig;

    private final OfflineAdDao offlineAdDao;
    private final OfflineAdResourceDao offlineAdResourceDao;
    private final HistoryPlayRecordDBDao historyPlayRecordDBDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        offlineAdDaoConfig = daoConfigMap.get(OfflineAdDao.class).clone();
        offlineAdDaoConfig.initIdentityScope(type);

        offlineAdResourceDaoConfig = daoConfigMap.get(OfflineAdResourceDao.class).clone();
        offlineAdResourceDaoConfig.initIdentityScope(type);

        historyPlayRecordDBDaoConfig = daoConfigMap.get(HistoryPlayRecordDBDao.class).clone();
        historyPlayRecordDBDaoConfig.initIdentityScope(type);

        offlineAdDao = new OfflineAdDao(offlineAdDaoConfig, this);
        offlineAdResourceDao = new OfflineAdResourceDao(offlineAdResourceDaoConfig, this);
        historyPlayRecordDBDao = new HistoryPlayRecordDBDao(historyPlayRecordDBDaoConfig, this);

        registerDao(OfflineAd.class, offlineAdDao);
        registerDao(OfflineAdResource.class, offlineAdResourceDao);
    }

    public void clear() {
        offlineAdDaoConfig.getIdentityScope().clear();
        offlineAdResourceDaoConfig.getIdentityScope().clear();
        historyPlayRecordDBDaoConfig.getIdentityScope().clear();
    }

    public OfflineAdDao getOfflineAdDao() {
        return offlineAdDao;
    }

    public OfflineAdResourceDao getOfflinAdResourceDao() {
        return offlineAdResourceDao;
    }

    public HistoryPlayRecordDBDao getHistoryPlayRecordDBDao() {
        return historyPlayRecordDBDao;
    }
}
