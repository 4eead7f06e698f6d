package com.talvibex.reconfiguration.db;

import com.talvibex.reconfiguration.entity.LikeCommentEntity;
import com.talvibex.reconfiguration.entity.msg.ReadedMessageEntity;
import com.talvibex.reconfiguration.entity.search.SearchRecord;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.d.a;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**GreenDao的统一入口点服务*/
public class DaoSession extends c_2{

    private final a readedMessageEntityDaoConfig;

    private final a searchRecordDaoConfig;

    private final a likeCommentEntityDaoConfig;

    private final ReadedMessageEntityDao readedMessageEntityDao;

    private final SearchRecordDao searchRecordDao;

    private final LikeCommentEntityDao likeCommentEntityDao;

    public DaoSession(org.greenrobot.greendao.c.a db, IdentityScopeType type,
                      Map<Class<? extends a_2<?, ?>>, a> daoConfigMap) {
        super(db);

        readedMessageEntityDaoConfig = daoConfigMap.get(ReadedMessageEntityDao.class).a();
        readedMessageEntityDaoConfig.a(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).a();
        searchRecordDaoConfig.a(type);

        likeCommentEntityDaoConfig = daoConfigMap.get(LikeCommentEntityDao.class).a();
        likeCommentEntityDaoConfig.a(type);

        readedMessageEntityDao = new ReadedMessageEntityDao(readedMessageEntityDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        likeCommentEntityDao = new LikeCommentEntityDao(likeCommentEntityDaoConfig, this);

        registerDao(ReadedMessageEntity.class, readedMessageEntityDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(LikeCommentEntity.class, likeCommentEntityDao);
    }

    public void clear() {
        readedMessageEntityDaoConfig.c();
        searchRecordDaoConfig.c();
        likeCommentEntityDaoConfig.c();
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
