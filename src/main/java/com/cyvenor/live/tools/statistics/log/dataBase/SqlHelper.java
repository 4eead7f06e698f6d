/*
 * Lazily created singleton that holds the LiteOrm handle for the Statistics database at version 4.
 * init builds the config and stores the opened handle, and getOrm returns it. Before init, or if
 * opening threw, getOrm returns null, which DataBaseUtil checks or catches.
 */
package com.cyvenor.live.tools.statistics.log.dataBase;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;

class SqlHelper {
    public static final String DATA_BASE_NAME = "Statistics";
    public static final String URL = "url";

    private static final int DATA_BASE_VERSION = 4;

    private LiteOrm mOrm;

    private static SqlHelper sInstance;

    private SqlHelper() {
    }

    public static void init(Context context) {
        SqlHelper instance = getInstance();
        DataBaseConfig config = new DataBaseConfig(context, DATA_BASE_NAME);
        config.dbVersion = DATA_BASE_VERSION;
        try {
            instance.mOrm = LiteOrm.a(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SqlHelper getInstance() {
        // Double-checked creation makes only one instance under the class lock, even when several
        // threads call this before init.
        if (sInstance == null) {
            synchronized (SqlHelper.class) {
                if (sInstance == null) {
                    sInstance = new SqlHelper();
                }
            }
        }
        return sInstance;
    }

    public final LiteOrm getOrm() {
        return mOrm;
    }
}
