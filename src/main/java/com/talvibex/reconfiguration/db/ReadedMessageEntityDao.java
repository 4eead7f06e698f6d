/*
 * Maps ReadedMessageEntity objects to rows of the READED_MESSAGE_ENTITY table through greenDAO's
 * AbstractDao, keyed by the auto-increment _id column as a Long. The static createTable and
 * dropTable manage the schema. bindValues writes an entity's fields into statement slots 1 and 2,
 * and readKey and both readEntity methods read them back from a cursor at offsets 0 and 1, in the
 * same order as the Properties ordinals. After an insert, updateKeyAfterInsert copies the new row
 * id into the entity so later updates and deletes can find it by key.
 */
package com.talvibex.reconfiguration.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvibex.reconfiguration.entity.msg.ReadedMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class ReadedMessageEntityDao extends AbstractDao<ReadedMessageEntity, Long> {
	public static final String TABLENAME = "READED_MESSAGE_ENTITY";

	public ReadedMessageEntityDao(DaoConfig config) {
		super(config);
	}

	public ReadedMessageEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
		// against an existing schema does nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"READED_MESSAGE_ENTITY\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
				"\"ID\" TEXT);"); // 1: Id
	}

	/** Drops the underlying database table. */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READED_MESSAGE_ENTITY\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ReadedMessageEntity entity) {
		// Bindings are cleared first because the statement can be reused; a null field is skipped
		// below and must end up as SQL NULL, not as the value bound for an earlier entity.
		stmt.clearBindings();

		Long _id = entity.get_id();
		if (_id != null) {
			// A null _id leaves slot 1 unbound, so SQLite assigns the next AUTOINCREMENT value on
			// insert.
			stmt.bindLong(1, _id);
		}

		String Id = entity.getId();
		if (Id != null) {
			stmt.bindString(2, Id);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, ReadedMessageEntity entity) {
		stmt.clearBindings();

		Long _id = entity.get_id();
		if (_id != null) {
			stmt.bindLong(1, _id);
		}

		String Id = entity.getId();
		if (Id != null) {
			stmt.bindString(2, Id);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ReadedMessageEntity readEntity(Cursor cursor, int offset) {
		ReadedMessageEntity entity = new ReadedMessageEntity( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Id
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ReadedMessageEntity entity, int offset) {
		entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(ReadedMessageEntity entity, long rowId) {
		// Without this write-back the entity would keep a null _id, and hasKey would report it as
		// never stored.
		entity.set_id(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(ReadedMessageEntity entity) {
		if (entity != null) {
			return entity.get_id();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(ReadedMessageEntity entity) {
		return entity.get_id() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Properties of entity ReadedMessageEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
		public final static Property Id = new Property(1, String.class, "id", false, "ID");
	}

}
