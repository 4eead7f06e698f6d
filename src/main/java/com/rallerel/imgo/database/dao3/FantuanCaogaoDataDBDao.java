package com.rallerel.imgo.database.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cyvenor.json.JsonUtil;

/**
 * DAO of the "FANTUAN_CAOGAO_DATA_DB" table, as greenDAO generates it for {@link FantuanCaogaoDataDB}.
 */
public class FantuanCaogaoDataDBDao extends AbstractDao<FantuanCaogaoDataDB, Long> {

    public static final String TABLENAME = "FANTUAN_CAOGAO_DATA_DB";

    /**
     * Properties of entity FantuanCaogaoDataDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Pathlist = new Property(6, String.class, "pathlist", false, "PATHLIST");
        public final static Property Fantuanname = new Property(7, String.class, "fantuanname", false, "FANTUANNAME");
        public final static Property Fantuanid = new Property(8, String.class, "fantuanid", false, "FANTUANID");
        public final static Property Uniqueid = new Property(9, int.class, "uniqueid", false, "UNIQUEID");
        public final static Property Fantuandesc = new Property(10, String.class, "fantuandesc", false, "FANTUANDESC");
    }

    public FantuanCaogaoDataDBDao(DaoConfig config) {
        super(config);
    }

    public FantuanCaogaoDataDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FANTUAN_CAOGAO_DATA_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"UUID\" TEXT ," + // 1: uuid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"TITLE\" TEXT ," + // 3: title
                "\"CONTENT\" TEXT ," + // 4: content
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"PATHLIST\" TEXT ," + // 6: pathlist
                "\"FANTUANNAME\" TEXT ," + // 7: fantuanname
                "\"FANTUANID\" TEXT ," + // 8: fantuanid
                "\"UNIQUEID\" INTEGER NOT NULL ," + // 9: uniqueid
                "\"FANTUANDESC\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FANTUAN_CAOGAO_DATA_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FantuanCaogaoDataDB entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getTime());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getType());
        String pathlist = entity.getPathlist();
        if (pathlist != null) {
            stmt.bindString(7, pathlist);
        }
        String fantuanname = entity.getFantuanname();
        if (fantuanname != null) {
            stmt.bindString(8, fantuanname);
        }
        String fantuanid = entity.getFantuanid();
        if (fantuanid != null) {
            stmt.bindString(9, fantuanid);
        }
        stmt.bindLong(10, entity.getUniqueid());
        FantuanCaogaoDataDB.FantuanDescription fantuandesc = entity.getFantuandesc();
        if (fantuandesc != null) {
            stmt.bindString(11, JsonUtil.toJson(fantuandesc));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FantuanCaogaoDataDB entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getTime());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getType());
        String pathlist = entity.getPathlist();
        if (pathlist != null) {
            stmt.bindString(7, pathlist);
        }
        String fantuanname = entity.getFantuanname();
        if (fantuanname != null) {
            stmt.bindString(8, fantuanname);
        }
        String fantuanid = entity.getFantuanid();
        if (fantuanid != null) {
            stmt.bindString(9, fantuanid);
        }
        stmt.bindLong(10, entity.getUniqueid());
        FantuanCaogaoDataDB.FantuanDescription fantuandesc = entity.getFantuandesc();
        if (fantuandesc != null) {
            stmt.bindString(11, JsonUtil.toJson(fantuandesc));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FantuanCaogaoDataDB readEntity(Cursor cursor, int offset) {
        FantuanCaogaoDataDB entity = new FantuanCaogaoDataDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FantuanCaogaoDataDB entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setPathlist(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFantuanname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFantuanid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUniqueid(cursor.getInt(offset + 9));
        entity.setFantuandesc(cursor.isNull(offset + 10) ? null : JsonUtil.fromJson(cursor.getString(offset + 10), FantuanCaogaoDataDB.FantuanDescription.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(FantuanCaogaoDataDB entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FantuanCaogaoDataDB entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FantuanCaogaoDataDB entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
