// Stand-in for the app-modified Android-PickerView library's region database opener (com.bigkoo.pickerview.dao).
package com.bigkoo.pickerview.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the region database (creating it on first use from the asset region.csv:
 * id,parent_id,type,name with type 1 province, 2 city, 3 district) and keeps it for RegionDAO.
 */
public class DBManager {
	public static final String DB_NAME = "region.db";
	public static final String ASSET_NAME = "region.csv";

	static SQLiteDatabase database;
	private final Context context;

	/** packageName: the app's package; the database lives in that app's databases folder. */
	public DBManager(Context context, String packageName) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		file.getParentFile().mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS region (id INTEGER PRIMARY KEY, parent_id INTEGER, type INTEGER, name TEXT)");
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM region", null);
		cursor.moveToFirst();
		boolean empty = cursor.getInt(0) == 0;
		cursor.close();
		if (empty) {
			loadAsset();
		}
	}

	private void loadAsset() {
		SQLiteStatement insert = database.compileStatement("INSERT INTO region (id, parent_id, type, name) VALUES (?, ?, ?, ?)");
		database.beginTransaction();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] cols = line.trim().split(",");
					if (cols.length < 4 || !Character.isDigit(cols[0].charAt(0))) {
						continue;
					}
					insert.bindLong(1, Long.parseLong(cols[0]));
					insert.bindLong(2, Long.parseLong(cols[1]));
					insert.bindLong(3, Long.parseLong(cols[2]));
					insert.bindString(4, cols[3]);
					insert.executeInsert();
				}
			} finally {
				reader.close();
			}
			database.setTransactionSuccessful();
		} catch (IOException e) {
			throw new IllegalStateException("region data asset " + ASSET_NAME + " unreadable", e);
		} finally {
			database.endTransaction();
			insert.close();
		}
	}
}
