/*
 * Maps UserPic entities to the SQLite table DB_USER_PIC with greenDAO. Each row has an
 * autoincrement _id, a phone number and an avatar file name. The Properties ordinals, the bind
 * positions in bindValues and the cursor offsets in readEntity all follow the same column order,
 * id then TEL then USER_PIC. Changing one of them means changing all three.
 */
package com.talvovio.aijiawang.xiaokong.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DB_USER_PIC": the avatar file name saved for each user's phone number.
 */
public class Db_userPicDao extends AbstractDao<UserPic, Long> {

	public static final String TABLENAME = "DB_USER_PIC";

	/**
	 * Properties of entity UserPic.
	 */
	public static class Properties {
		/**
		 * The ordinal is the column position. Only Id is the primary key, and it maps to column
		 * "_id".
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Tel = new Property(1, String.class, "tel", false, "TEL");
		public final static Property UserPic = new Property(2, String.class, "userPic", false, "USER_PIC");
	}

	public Db_userPicDao(DaoConfig config) {
		super(config);
	}

	public Db_userPicDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, calling it again on an existing table has no effect; with false,
		// it throws when the table exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"DB_USER_PIC\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"TEL\" TEXT," +
				"\"USER_PIC\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_USER_PIC\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UserPic entity) {
		// The statement is reused between rows. Clearing it first makes a null field bind as SQL
		// NULL and not as the value of the row before.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id is left unbound, so the AUTOINCREMENT column assigns a new one.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String tel = entity.getTel();
		if (tel != null) {
			stmt.bindString(2, tel);
		}
		String userPic = entity.getUserpic();
		if (userPic != null) {
			stmt.bindString(3, userPic);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Offset points at the _id column, the first of the three.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public UserPic readEntity(Cursor cursor, int offset) {
		// Offsets 0, 1 and 2 from the starting point follow the order id, TEL, USER_PIC.
		return new UserPic(
				cursor.isNull(offset) ? null : cursor.getLong(offset),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	public void readEntity(Cursor cursor, UserPic entity, int offset) {
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setTel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUserpic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	protected Long updateKeyAfterInsert(UserPic entity, long rowId) {
		// Copies the row id from SQLite onto the entity, so later updates and deletes find its
		// row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(UserPic entity) {
		// Returns null for a null entity or one that has not been inserted yet.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// true lets greenDAO update existing rows through this DAO.
		return true;
	}
}
