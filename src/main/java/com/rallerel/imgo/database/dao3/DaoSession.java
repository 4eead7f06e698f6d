/*
 * A greenDAO session that, in its constructor, copies one DaoConfig per DAO class from the given
 * map and gives each copy an identity scope of the requested type. It then builds thirteen DAOs on
 * those copies and registers each under its entity class. The configs and DAOs are final and set
 * only in the constructor. clear() empties every config's identity scope, and the getters hand
 * back the DAO instances built at construction.
 */
package com.rallerel.imgo.database.dao3;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of every entity and registers them with the session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the shared configs, so the identity scope created below
     * belongs only to this session.
     */
    private final DaoConfig playRecordClickDataDBDaoConfig;
    private final DaoConfig playRecordEntityDBDaoConfig;
    private final DaoConfig commentUpInfoDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig commonPraiseDBDaoConfig;
    private final DaoConfig nDownloadInfoDaoConfig;
    private final DaoConfig fantuanDynamicDiggEntityDBDaoConfig;
    private final DaoConfig frameRecordInfoDaoConfig;
    private final DaoConfig channelColumUpInfoDaoConfig;
    private final DaoConfig downloadInfoDaoConfig;
    private final DaoConfig dynamicUpEntityDBDaoConfig;
    private final DaoConfig videoCollectDaoConfig;
    private final DaoConfig fantuanCaogaoDataDBDaoConfig;

    /**
     * Each DAO is created once in the constructor, and its getter always returns that same
     * instance.
     */
    private final PlayRecordClickDataDBDao playRecordClickDataDBDao;
    private final PlayRecordEntityDBDao playRecordEntityDBDao;
    private final CommentUpInfoDao commentUpInfoDao;
    private final FavoriteDao favoriteDao;
    private final CommonPraiseDBDao commonPraiseDBDao;
    private final NDownloadInfoDao nDownloadInfoDao;
    private final FantuanDynamicDiggEntityDBDao fantuanDynamicDiggEntityDBDao;
    private final FrameRecordInfoDao frameRecordInfoDao;
    private final ChannelColumUpInfoDao channelColumUpInfoDao;
    private final DownloadInfoDao downloadInfoDao;
    private final DynamicUpEntityDBDao dynamicUpEntityDBDao;
    private final VideoCollectDao videoCollectDao;
    private final FantuanCaogaoDataDBDao fantuanCaogaoDataDBDao;

    /**
     * The map must contain an entry for each of the thirteen DAO classes. A missing key makes get
     * return null, and the following clone then throws a NullPointerException. The type argument
     * decides what kind of identity scope each config receives.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database is handed to AbstractDaoSession first, before any DAO is given a reference
        // to this session.
        super(db);

        // Cloning before initIdentityScope leaves the map's shared config untouched, so other
        // sessions built from the same map do not share this scope. The same clone-then-init pair
        // repeats for every DAO below.
        playRecordClickDataDBDaoConfig = daoConfigMap.get(PlayRecordClickDataDBDao.class).clone();
        playRecordClickDataDBDaoConfig.initIdentityScope(type);

        playRecordEntityDBDaoConfig = daoConfigMap.get(PlayRecordEntityDBDao.class).clone();
        playRecordEntityDBDaoConfig.initIdentityScope(type);

        commentUpInfoDaoConfig = daoConfigMap.get(CommentUpInfoDao.class).clone();
        commentUpInfoDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        commonPraiseDBDaoConfig = daoConfigMap.get(CommonPraiseDBDao.class).clone();
        commonPraiseDBDaoConfig.initIdentityScope(type);

        nDownloadInfoDaoConfig = daoConfigMap.get(NDownloadInfoDao.class).clone();
        nDownloadInfoDaoConfig.initIdentityScope(type);

        fantuanDynamicDiggEntityDBDaoConfig = daoConfigMap.get(FantuanDynamicDiggEntityDBDao.class).clone();
        fantuanDynamicDiggEntityDBDaoConfig.initIdentityScope(type);

        frameRecordInfoDaoConfig = daoConfigMap.get(FrameRecordInfoDao.class).clone();
        frameRecordInfoDaoConfig.initIdentityScope(type);

        channelColumUpInfoDaoConfig = daoConfigMap.get(ChannelColumUpInfoDao.class).clone();
        channelColumUpInfoDaoConfig.initIdentityScope(type);

        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        dynamicUpEntityDBDaoConfig = daoConfigMap.get(DynamicUpEntityDBDao.class).clone();
        dynamicUpEntityDBDaoConfig.initIdentityScope(type);

        videoCollectDaoConfig = daoConfigMap.get(VideoCollectDao.class).clone();
        videoCollectDaoConfig.initIdentityScope(type);

        fantuanCaogaoDataDBDaoConfig = daoConfigMap.get(FantuanCaogaoDataDBDao.class).clone();
        fantuanCaogaoDataDBDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, because each constructor takes its
        // config. Passing this links each DAO back to the session.
        playRecordClickDataDBDao = new PlayRecordClickDataDBDao(playRecordClickDataDBDaoConfig, this);
        playRecordEntityDBDao = new PlayRecordEntityDBDao(playRecordEntityDBDaoConfig, this);
        commentUpInfoDao = new CommentUpInfoDao(commentUpInfoDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        commonPraiseDBDao = new CommonPraiseDBDao(commonPraiseDBDaoConfig, this);
        nDownloadInfoDao = new NDownloadInfoDao(nDownloadInfoDaoConfig, this);
        fantuanDynamicDiggEntityDBDao = new FantuanDynamicDiggEntityDBDao(fantuanDynamicDiggEntityDBDaoConfig, this);
        frameRecordInfoDao = new FrameRecordInfoDao(frameRecordInfoDaoConfig, this);
        channelColumUpInfoDao = new ChannelColumUpInfoDao(channelColumUpInfoDaoConfig, this);
        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);
        dynamicUpEntityDBDao = new DynamicUpEntityDBDao(dynamicUpEntityDBDaoConfig, this);
        videoCollectDao = new VideoCollectDao(videoCollectDaoConfig, this);
        fantuanCaogaoDataDBDao = new FantuanCaogaoDataDBDao(fantuanCaogaoDataDBDaoConfig, this);

        // registerDao records the entity-class-to-DAO mapping that AbstractDaoSession's generic
        // insert, load and delete methods look up. An entity left out here cannot go through those
        // generic methods.
        registerDao(PlayRecordClickDataDB.class, playRecordClickDataDBDao);
        registerDao(PlayRecordEntityDB.class, playRecordEntityDBDao);
        registerDao(CommentUpInfo.class, commentUpInfoDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(CommonPraiseDB.class, commonPraiseDBDao);
        registerDao(NDownloadInfo.class, nDownloadInfoDao);
        registerDao(FantuanDynamicDiggEntityDB.class, fantuanDynamicDiggEntityDBDao);
        registerDao(FrameRecordInfo.class, frameRecordInfoDao);
        registerDao(ChannelColumUpInfo.class, channelColumUpInfoDao);
        registerDao(DownloadInfo.class, downloadInfoDao);
        registerDao(DynamicUpEntityDB.class, dynamicUpEntityDBDao);
        registerDao(VideoCollect.class, videoCollectDao);
        registerDao(FantuanCaogaoDataDB.class, fantuanCaogaoDataDBDao);

    }
    
    /**
     * Empties the identity scope of every config, dropping cached entity objects. Entities loaded
     * afterwards are built fresh instead of reusing earlier instances.
     */
    public void clear() {
        playRecordClickDataDBDaoConfig.clearIdentityScope();
        playRecordEntityDBDaoConfig.clearIdentityScope();
        commentUpInfoDaoConfig.clearIdentityScope();
        favoriteDaoConfig.clearIdentityScope();
        commonPraiseDBDaoConfig.clearIdentityScope();
        nDownloadInfoDaoConfig.clearIdentityScope();
        fantuanDynamicDiggEntityDBDaoConfig.clearIdentityScope();
        frameRecordInfoDaoConfig.clearIdentityScope();
        channelColumUpInfoDaoConfig.clearIdentityScope();
        downloadInfoDaoConfig.clearIdentityScope();
        dynamicUpEntityDBDaoConfig.clearIdentityScope();
        videoCollectDaoConfig.clearIdentityScope();
        fantuanCaogaoDataDBDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the fields assigned in the constructor and do no work of their own.
     */
    public PlayRecordClickDataDBDao getPlayRecordClickDataDBDao() {
        return playRecordClickDataDBDao;
    }

    public PlayRecordEntityDBDao getPlayRecordEntityDBDao() {
        return playRecordEntityDBDao;
    }

    public CommentUpInfoDao getCommentUpInfoDao() {
        return commentUpInfoDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public CommonPraiseDBDao getCommonPraiseDBDao() {
        return commonPraiseDBDao;
    }

    public NDownloadInfoDao getNDownloadInfoDao() {
        return nDownloadInfoDao;
    }

    public FantuanDynamicDiggEntityDBDao getFantuanDynamicDiggEntityDBDao() {
        return fantuanDynamicDiggEntityDBDao;
    }

    public FrameRecordInfoDao getFrameRecordInfoDao() {
        return frameRecordInfoDao;
    }

    public ChannelColumUpInfoDao getChannelColumUpInfoDao() {
        return channelColumUpInfoDao;
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

    public DynamicUpEntityDBDao getDynamicUpEntityDBDao() {
        return dynamicUpEntityDBDao;
    }

    public VideoCollectDao getVideoCollectDao() {
        return videoCollectDao;
    }

    /**
     * Adding an entity means adding a config field and a DAO field, the clone and init pair, the
     * DAO construction, a registerDao call, a clearIdentityScope line and a getter like this one.
     */
    public FantuanCaogaoDataDBDao getFantuanCaogaoDataDBDao() {
        return fantuanCaogaoDataDBDao;
    }

}
