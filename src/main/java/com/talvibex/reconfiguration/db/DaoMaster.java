package com.talvibex.reconfiguration.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.c.b;
import org.greenrobot.greendao.c.f;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends b_2 {

    public static final int SCHEMA_VERSION = 5;

    /** Calls {@link #createAllTables(org.greenrobot.greendao.c.a, boolean)} in {@link #onCreate(org.greenrobot.greendao.c.a)} */
    public static abstract class OpenHelper extends b {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.c.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** 升级时删除所有表后重建 */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.c.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + "" + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }

    public DaoMaster(org.greenrobot.greendao.c.a db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LikeCommentEntityDao.class);
        registerDaoClass(ReadedMessageEntityDao.class);
        registerDaoClass(SearchRecordDao.class);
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
     * 创建所有表
     *
     * @param ifNotExists 仅当表未创建时才创建表（否则会抛出异常）
     */
    public static void createAllTables(org.greenrobot.greendao.c.a db, boolean ifNotExists) {
        LikeCommentEntityDao.createTable(db, ifNotExists);
        ReadedMessageEntityDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
    }

    /** 删除所有表 */
    public static void dropAllTables(org.greenrobot.greendao.c.a db, boolean ifExists) {
        LikeCommentEntityDao.dropTable(db, ifExists);
        ReadedMessageEntityDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
    }

    /** 通过 DevOpenHelper 打开数据库并创建会话 */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.c.a db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
