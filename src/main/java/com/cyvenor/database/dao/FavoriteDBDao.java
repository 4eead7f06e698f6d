package com.cyvenor.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_DB": each row is a favourite video (the fields of bean.Favorite), in the layout that DaoMaster's upgrades build.
 */
public class FavoriteDBDao extends RowDao {

    public static final String TABLENAME = "FAVORITE_DB";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, Long.class, "videoId", false, "VIDEO_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
    }

    public FavoriteDBDao(DaoConfig config) {
        super(config);
    }

    public FavoriteDBDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "'VIDEO_ID' INTEGER," +
                "'TITLE' TEXT," +
                "'IMAGE' TEXT," +
                "'CREATE_TIME' INTEGER");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
