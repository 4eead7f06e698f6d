/*
 * Builds one DAO per table from the configurations registered in DaoMaster, giving each DAO its
 * own cloned configuration so sessions do not share identity caches. The constructor clones,
 * scopes, instantiates and then registers each DAO, in that order. clear empties the entity caches
 * of all three DAOs without touching the database.
 */
package com.talvibex.reconfiguration.db;

import com.talvibex.reconfiguration.entity.LikeCommentEntity;
import com.talvibex.reconfiguration.entity.msg.ReadedMessageEntity;
import com.talvibex.reconfiguration.entity.search.SearchRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**GreenDao的统一入口点服务*/
public class DaoSession extends AbstractDaoSession{

    private final DaoConfig readedMessageEntityDaoConfig;

    private final DaoConfig searchRecordDaoConfig;

    private final DaoConfig likeCommentEntityDaoConfig;

    private final ReadedMessageEntityDao readedMessageEntityDao;

    private final SearchRecordDao searchRecordDao;

    private final LikeCommentEntityDao likeCommentEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // clone gives this session its own copy, so initIdentityScope below does not alter the
        // master's shared configuration or other sessions.
        readedMessageEntityDaoConfig = daoConfigMap.get(ReadedMessageEntityDao.class).clone();
        readedMessageEntityDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        likeCommentEntityDaoConfig = daoConfigMap.get(LikeCommentEntityDao.class).clone();
        likeCommentEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configurations have an identity scope, because each
        // DAO takes its scope from its configuration.
        readedMessageEntityDao = new ReadedMessageEntityDao(readedMessageEntityDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        likeCommentEntityDao = new LikeCommentEntityDao(likeCommentEntityDaoConfig, this);

        // Registering by entity class lets the generic AbstractDaoSession methods, such as insert
        // or load, route an entity to its DAO.
        registerDao(ReadedMessageEntity.class, readedMessageEntityDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(LikeCommentEntity.class, likeCommentEntityDao);
    }

    /**
     * Drops cached entities only. Rows stay in the database, and later loads read them fresh from
     * it.
     */
    public void clear() {
        readedMessageEntityDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        likeCommentEntityDaoConfig.clearIdentityScope();
    }

    public ReadedMessageEntityDao getReadedMessageEntityDao() {
        return readedMessageEntityDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public LikeCommentEntityDao getLikeCommentEntityDao() {
        return likeCommentEntityDao;
    }

}
