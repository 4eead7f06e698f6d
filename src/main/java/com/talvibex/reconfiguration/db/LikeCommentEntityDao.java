/*
 * Maps LikeCommentEntity objects to the LIKE_COMMENT_ENTITY table, which has an autoincrement id
 * plus two text columns. Writes bind entity fields to statement slots 1 to 3, and reads take the
 * columns at offset to offset+2 from a cursor. After an insert, the generated row id is copied
 * back into the entity. The column order in createTable, Properties, bindValues and readEntity
 * must stay the same.
 */
package com.talvibex.reconfiguration.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvibex.reconfiguration.entity.LikeCommentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** <p>点赞评论表</p> */
public class LikeCommentEntityDao extends AbstractDao<LikeCommentEntity, Long>{

    public static final String TABLENAME = "LIKE_COMMENT_ENTITY";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark _id as the primary key column that readKey and getKey
         * use.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Each ordinal is the column's position relative to the cursor offset read in readEntity.
         */
        public final static Property CommendId = new Property(1, String.class, "commendId", false, "COMMEND_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
    }

    public LikeCommentEntityDao(DaoConfig config) {
        super(config);
    }

    public LikeCommentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is false, CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL(
                "CREATE TABLE " + constraint + "\"LIKE_COMMENT_ENTITY\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                        "\"COMMEND_ID\" TEXT," + // 1: commendId
                        "\"USER_ID\" TEXT);"); // 2: userId
    }

    /** 删除表 */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_COMMENT_ENTITY\"";
        db.execSQL(sql);
    }

    /** 将实体的值绑定到语句 */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeCommentEntity entity) {
        // Clearing first matters because the statement is reused. A null field skips its bind, and
        // that slot must then be NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves slot 1 NULL, which lets SQLite assign the next AUTOINCREMENT id on
            // insert.
            stmt.bindLong(1, _id);
        }

        String commendId = entity.getCommendId();
        if (commendId != null) {
            stmt.bindString(2, commendId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the
     * two methods must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeCommentEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String commendId = entity.getCommendId();
        if (commendId != null) {
            stmt.bindString(2, commendId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset itself. A NULL column
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LikeCommentEntity readEntity(Cursor cursor, int offset) {
        // offset lets this read an entity whose columns start mid-row. For example, offset 3 reads
        // _id from column 3 and userId from column 5.
        LikeCommentEntity entity = new LikeCommentEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // commendId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LikeCommentEntity entity, int offset) {
        // Overwrites every field of an existing entity, setting null wherever the column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommendId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LikeCommentEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes find the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LikeCommentEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @return 如果实体保留了键，则为 true，否则返回 false */
    @Override
    public boolean hasKey(LikeCommentEntity entity) {
        // AbstractDao.save uses this to choose an insert when it returns false and an update when
        // it returns true.
        return entity.get_id() != null;
    }

    /** 实体可更新 */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
