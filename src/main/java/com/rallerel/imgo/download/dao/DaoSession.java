/*
 * Builds the three DAOs for one session from the configs that DaoMaster registered. Each config is
 * cloned and given the session's identity scope, so entity caches belong to this session and are
 * not shared with others. registerDao maps each entity class to its DAO for the base session's
 * generic methods.
 */
package com.rallerel.imgo.download.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadInfoDaoConfig;
    private final DaoConfig favoriteDBDaoConfig;
    private final DaoConfig playRecordDBDaoConfig;

    private final DownloadInfoDao downloadInfoDao;
    private final FavoriteDBDao favoriteDBDao;
    private final PlayRecordDBDao playRecordDBDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope from changing the master's shared config. If a class
        // had not been registered, Map.get would return null and this line would throw.
        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        favoriteDBDaoConfig = daoConfigMap.get(FavoriteDBDao.class).clone();
        favoriteDBDaoConfig.initIdentityScope(type);

        playRecordDBDaoConfig = daoConfigMap.get(PlayRecordDBDao.class).clone();
        playRecordDBDaoConfig.initIdentityScope(type);

        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);
        favoriteDBDao = new FavoriteDBDao(favoriteDBDaoConfig, this);
        playRecordDBDao = new PlayRecordDBDao(playRecordDBDaoConfig, this);

        registerDao(DownloadInfo.class, downloadInfoDao);
        registerDao(FavoriteDB.class, favoriteDBDao);
        registerDao(PlayRecordDB.class, playRecordDBDao);
    }
    
    /**
     * Only the cached entity instances are emptied, and rows in the database are untouched.
     */
    public void clear() {
        downloadInfoDaoConfig.getIdentityScope().clear();
        favoriteDBDaoConfig.getIdentityScope().clear();
        playRecordDBDaoConfig.getIdentityScope().clear();
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

    public FavoriteDBDao getFavoriteDBDao() {
        return favoriteDBDao;
    }

    public PlayRecordDBDao getPlayRecordDBDao() {
        return playRecordDBDao;
    }

}
