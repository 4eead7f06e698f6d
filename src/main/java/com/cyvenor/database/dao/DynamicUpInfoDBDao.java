package com.cyvenor.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DYNAMIC_UP_INFO_DB": each row is an uploader's latest dynamic seen by a user, in the layout that DaoMaster's upgrades build.
 */
public class DynamicUpInfoDBDao extends RowDao {

    public static final String TABLENAME = "DYNAMIC_UP_INFO_DB";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property DynamicId = new Property(2, String.class, "dynamicId", false, "DYNAMIC_ID");
    }

    public DynamicUpInfoDBDao(DaoConfig config) {
        super(config);
    }

    public DynamicUpInfoDBDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "'UID' TEXT," +
                "'DYNAMIC_ID' TEXT");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
