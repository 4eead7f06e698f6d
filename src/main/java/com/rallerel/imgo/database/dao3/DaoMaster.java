package com.rallerel.imgo.database.dao3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's DAO schema, as greenDAO generates it: creates and drops the tables and
 * hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PlayRecordClickDataDBDao.createTable(db, ifNotExists);
        PlayRecordEntityDBDao.createTable(db, ifNotExists);
        CommentUpInfoDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        CommonPraiseDBDao.createTable(db, ifNotExists);
        NDownloadInfoDao.createTable(db, ifNotExists);
        FantuanDynamicDiggEntityDBDao.createTable(db, ifNotExists);
        FrameRecordInfoDao.createTable(db, ifNotExists);
        ChannelColumUpInfoDao.createTable(db, ifNotExists);
        DownloadInfoDao.createTable(db, ifNotExists);
        DynamicUpEntityDBDao.createTable(db, ifNotExists);
        VideoCollectDao.createTable(db, ifNotExists);
        FantuanCaogaoDataDBDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PlayRecordClickDataDBDao.dropTable(db, ifExists);
        PlayRecordEntityDBDao.dropTable(db, ifExists);
        CommentUpInfoDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
        CommonPraiseDBDao.dropTable(db, ifExists);
        NDownloadInfoDao.dropTable(db, ifExists);
        FantuanDynamicDiggEntityDBDao.dropTable(db, ifExists);
        FrameRecordInfoDao.dropTable(db, ifExists);
        ChannelColumUpInfoDao.dropTable(db, ifExists);
        DownloadInfoDao.dropTable(db, ifExists);
        DynamicUpEntityDBDao.dropTable(db, ifExists);
        VideoCollectDao.dropTable(db, ifExists);
        FantuanCaogaoDataDBDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PlayRecordClickDataDBDao.class);
        registerDaoClass(PlayRecordEntityDBDao.class);
        registerDaoClass(CommentUpInfoDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(CommonPraiseDBDao.class);
        registerDaoClass(NDownloadInfoDao.class);
        registerDaoClass(FantuanDynamicDiggEntityDBDao.class);
        registerDaoClass(FrameRecordInfoDao.class);
        registerDaoClass(ChannelColumUpInfoDao.class);
        registerDaoClass(DownloadInfoDao.class);
        registerDaoClass(DynamicUpEntityDBDao.class);
        registerDaoClass(VideoCollectDao.class);
        registerDaoClass(FantuanCaogaoDataDBDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
