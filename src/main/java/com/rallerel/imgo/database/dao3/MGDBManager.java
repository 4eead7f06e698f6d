/*
 * Opens the "ImgoPad" database once through a greenDAO helper with write-ahead logging and hands
 * out the DAOs of a single session built on it. getInstance creates the manager lazily on first
 * call. Construction builds the helper, gets the database and creates a DaoMaster session, and
 * every DAO getter reads from that session. So getInstance, or the public constructor, must run
 * before any getter.
 */
package com.rallerel.imgo.database.dao3;

import android.content.Context;

import com.rallerel.imgo.database.MGOpenHelpler;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.greendao.database.Database;

public class MGDBManager {

    private static MGDBManager mInstance;
    private MGOpenHelpler mOpenHelper;
    private static final String dbName = "ImgoPad";
    /**
     * Per instance and starting at zero, so the check in setDatabase is true for every newly built
     * manager.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private DaoSession mDaoSession;
    private Database mDataBase;

    public MGDBManager(Context context) {
        setDatabase(context);
    }

    private void setDatabase(Context context) {
        mOpenHelper = new MGOpenHelpler(context, dbName, null);
        // 启用 WAL 模式
        mOpenHelper.setWriteAheadLoggingEnabled(true);
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDataBase = mOpenHelper.getReadableDb();
            mDaoSession = new DaoMaster(mDataBase).newSession();
        }
    }
    /**
     * The context is used only on the first call; later calls return the existing manager and
     * ignore their argument.
     */
    public static synchronized MGDBManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MGDBManager.class) {
                if (mInstance == null) {
                    mInstance = new MGDBManager(context);
                }
            }
        }
        return mInstance;
    }
    public DaoSession getDaoSession(){
        return mDaoSession;
    }
    public Database getDatabase(){
        return mDataBase;
    }
    /**
     * Each getter returns the DAO held by the one session made in setDatabase, so all callers
     * share it.
     */
    public PlayRecordEntityDBDao getPlayRecordEntityDBDao(){
        return mDaoSession.getPlayRecordEntityDBDao();
    }
    public DynamicUpEntityDBDao getDynamicUpEntityDBDao(){
        return mDaoSession.getDynamicUpEntityDBDao();
    }
    public FavoriteDao getFavoriteDB() {
        return mDaoSession.getFavoriteDao();
    }

    public VideoCollectDao getVideoCollectDao() {
        return mDaoSession.getVideoCollectDao();
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return mDaoSession.getDownloadInfoDao();
    }

    public FrameRecordInfoDao getFrameRecordInfoDao() {
        return mDaoSession.getFrameRecordInfoDao();
    }
    public CommentUpInfoDao getCommentUpInfoDao() {
        return mDaoSession.getCommentUpInfoDao();
    }
    public ChannelColumUpInfoDao getChannelColumUpInfoDao() {
        return mDaoSession.getChannelColumUpInfoDao();
    }
    public PlayRecordClickDataDBDao getPlayRecordClickDataDao() {
        return mDaoSession.getPlayRecordClickDataDBDao();
    }
    public FantuanDynamicDiggEntityDBDao getFantuanDynamicDiggInfoDao() {
        return mDaoSession.getFantuanDynamicDiggEntityDBDao();
    }
    public FantuanCaogaoDataDBDao getFantuanCaogaoDataDBDao(){
        return  mDaoSession.getFantuanCaogaoDataDBDao();
    }
    public CommonPraiseDBDao getCommonPraiseDBDao(){
        return  mDaoSession.getCommonPraiseDBDao();
    }
}
