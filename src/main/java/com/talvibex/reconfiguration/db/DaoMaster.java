/*
 * Owns the schema version and the list of DAO classes for three tables, creates or drops those
 * tables together, and hands out DaoSession objects bound to one database. OpenHelper creates
 * every table when a database is first opened. DevOpenHelper drops and recreates all of them on
 * any upgrade, which discards stored rows. The constructor must register the DAO classes before
 * newSession is called, because each session clones the configurations registered there.
 */
package com.talvibex.reconfiguration.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to every helper constructor and to the superclass. Raising it makes Android call
     * onUpgrade on existing databases that stored a lower version.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Calls {@link #createAllTables(org.greenrobot.greendao.database.Database, boolean)} in {@link #onCreate(org.greenrobot.greendao.database.Database)} */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because this runs for a new database and after the drop in
            // DevOpenHelper.onUpgrade, so no table should exist; an existing one would make CREATE
            // TABLE throw.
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
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + "" + newVersion + " by dropping all tables");
            // ifExists is true so that a missing table does not abort the upgrade. All rows in the
            // three tables are lost here.
            dropAllTables(db, true);
            // Recreates the tables at the current schema through OpenHelper.onCreate.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each configuration by DAO class. A DAO not registered here would
        // leave that lookup null and fail when the session clones it.
        registerDaoClass(LikeCommentEntityDao.class);
        registerDaoClass(ReadedMessageEntityDao.class);
        registerDaoClass(SearchRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, entities are cached per session, so repeated loads of
        // the same key return the same object until clear is called.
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
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        LikeCommentEntityDao.createTable(db, ifNotExists);
        ReadedMessageEntityDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
    }

    /** 删除所有表 */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        LikeCommentEntityDao.dropTable(db, ifExists);
        ReadedMessageEntityDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
    }

    /** 通过 DevOpenHelper 打开数据库并创建会话 */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens through DevOpenHelper, so on this path any schema version increase drops all data.
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
