/*
 * Maps OfflineAdResource objects to rows of the OFFLINEADRESOURCE_DB SQLite table through
 * greenDAO's AbstractDao, keyed by the Long _id column. The base class fills insert and update
 * statements through bindValues, and builds or refreshes entities from cursors through readKey and
 * readEntity; updateKeyAfterInsert then writes each new row id back into the entity. Four places
 * must agree on column order: the Properties ordinals, the CREATE TABLE statement, the bind
 * indexes and the cursor offsets.
 */
package com.cyvenor.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cyvenor.database.bean.OfflineAdResource;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OFFLINEADRESOURCE_DB".
*/
public class OfflineAdResourceDao extends AbstractDao<OfflineAdResource, Long> {

    /**
     * Table name used by createTable and dropTable, which repeat it as a literal rather than
     * reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "OFFLINEADRESOURCE_DB";

    /**
     * Properties of entity OfflineAdResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal n is its column position: it is read at cursor offset + n and
         * bound at statement index n + 1; only the id is flagged as primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Total = new Property(1, Long.class, "total", false, "TOTAL");
        public final static Property Received = new Property(2, Long.class, "received", false, "RECEIVED");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Expire = new Property(5, Long.class, "expire", false, "EXPIRE");
        public final static Property Failed = new Property(6, Long.class, "failed", false, "FAILED");
    }


    public OfflineAdResourceDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineAdResourceDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; '_id' is AUTOINCREMENT, so SQLite
        // assigns a key whenever the id parameter is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "'OFFLINEADRESOURCE_DB' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TOTAL' LONG," + // 1: total
                "'RECEIVED' LONG," + // 2: received
                "'URL' TEXT," + // 3: url
                "'PATH' TEXT," + // 4: path
                "'EXPIRE' LONG," + // 5: expire
                "'FAILED' LONG);"); // 6: failed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFFLINEADRESOURCE_DB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineAdResource entity) {
        // Null fields are skipped below, so without clearing first a reused statement would keep
        // the previous entity's values in those slots instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite picks the key; e.g. if the largest _id ever
        // used is 4, the insert gets row id 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(2, total);
        }
 
        Long received = entity.getReceived();
        if (received != null) {
            stmt.bindLong(3, received);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        Long expire = entity.getExpire();
        if (expire != null) {
            stmt.bindLong(6, expire);
        }
 
        Long failed = entity.getFailed();
        if (failed != null) {
            stmt.bindLong(7, failed);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, so the id can be known without building the whole
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    protected OfflineAdResource readEntity(Cursor cursor, int offset) {
        // Offset lets this entity's columns start mid-row: with offset 3, total comes from column
        // 4 and failed from column 9; SQL NULL becomes Java null, never 0.
        OfflineAdResource entity = new OfflineAdResource( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // total
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // received
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // expire
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // failed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, OfflineAdResource entity, int offset) {
        // Refreshes an existing object in place with the same layout, overwriting every field,
        // including with null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotal(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReceived(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpire(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFailed(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OfflineAdResource entity, long rowId) {
        // Puts the new row id on the caller's object after insert; with an INTEGER PRIMARY KEY the
        // row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected Long getKey(OfflineAdResource entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class this entity's fields may be changed in place.
        return true;
    }
    
}
