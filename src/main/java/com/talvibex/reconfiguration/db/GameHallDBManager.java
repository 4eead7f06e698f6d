/*
 * Lazily creates one process-wide database stack: GHSQLiteOpenHelper opens a writable database,
 * DaoMaster wraps it, and a single DaoSession is kept for all callers. The DAO getters all
 * delegate to that one session, so they share its identity caches.
 */
package com.talvibex.reconfiguration.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** 数据库管理类 */
public class GameHallDBManager {

    private static final String DB_NAME = "TalviBex";
    private static GameHallDBManager sInstance;

    private GHSQLiteOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GameHallDBManager(Context context) {
        // Holding the application context keeps the caller's Context from being retained by the
        // static instance.
        Context applicationContext = context.getApplicationContext();
        mHelper = new GHSQLiteOpenHelper(applicationContext, DB_NAME, null);
        // Opening here runs onCreate, or the migrating onUpgrade, on the thread that first calls
        // getInstance.
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * The first caller's Context builds the instance. Context arguments passed in later calls are
     * ignored.
     */
    public static synchronized GameHallDBManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GameHallDBManager.class) {
                if (sInstance == null) {
                    sInstance = new GameHallDBManager(context);
                }
            }
        }
        return sInstance;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /** 数据库管理 */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public LikeCommentEntityDao getLikeCommentEntityDao() {
        return mDaoSession.getLikeCommentEntityDao();
    }

    public ReadedMessageEntityDao getReadedMessageEntityDao() {
        return mDaoSession.getReadedMessageEntityDao();
    }

    public SearchRecordDao getSearchRecordDao() {
        return mDaoSession.getSearchRecordDao();
    }

}
