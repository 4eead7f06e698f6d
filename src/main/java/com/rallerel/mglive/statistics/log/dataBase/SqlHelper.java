/*
 * Package-private singleton that holds the ORM handle for the statistics database. init gets the
 * shared instance, builds a database config named Statistics with version 4, and stores the result
 * of LiteOrm.a(config) in mOrm. getOrm returns that field, which stays null until init has run.
 */
package com.rallerel.mglive.statistics.log.dataBase;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

class SqlHelper {
    public static final String URL = "url";

    /**
     * 数据库名称
     */
    public static final String DATA_BASE_NAME = "Statistics";

    /**
     * Orm变量，用于操作数据库，执行增删查改操作
     */
    private LiteOrm mOrm;

    /**
     * 数据库版本信息
     */
    private static final int DATA_BASE_VERSION = 4;

    private SqlHelper() {
    }

    private static SqlHelper sInstance;

    /**
     * 初始化ORM操作，由DataBaseUtil调用
     *
     * @param context
     */
    public static void init(Context context) {
        SqlHelper instance = SqlHelper.getInstance();
        com.litesuits.orm.db.DataBaseConfig config = new com.litesuits.orm.db.DataBaseConfig(context, DATA_BASE_NAME);
        config.dbVersion = DATA_BASE_VERSION;
        // Each init call replaces mOrm, so calling it twice drops the earlier handle.
        instance.mOrm = LiteOrm.a(config);
    }

    /**
     * 获取当前instance
     *
     * @return
     */
    public static SqlHelper getInstance() {
        // Double-checked locking: the unlocked check avoids taking the lock once the instance
        // exists.
        if (sInstance == null) {
            synchronized (SqlHelper.class) {
                if (sInstance == null) {
                    sInstance = new SqlHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取Orm实例，用于操作数据库
     *
     * @return
     */
    public final LiteOrm getOrm() {
        // Null until init has run.
        return mOrm;
    }
}
