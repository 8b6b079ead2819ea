// Stand-in for the app-modified Android-PickerView library's region queries (com.bigkoo.pickerview.dao).
package com.bigkoo.pickerview.dao;

import android.database.Cursor;

import com.bigkoo.pickerview.RegionInfo;

import java.util.ArrayList;

/** Reads regions from the database DBManager opened. */
public class RegionDAO {

	/** All regions of one type: 1 provinces, 2 cities, 3 districts. */
	public static ArrayList<RegionInfo> getProvencesOrCity(int type) {
		return query("SELECT id, name FROM region WHERE type = ? ORDER BY id", type);
	}

	/** The regions directly under the region with the given id. */
	public static ArrayList<RegionInfo> getProvencesOrCityOnParent(int parentId) {
		return query("SELECT id, name FROM region WHERE parent_id = ? ORDER BY id", parentId);
	}

	private static ArrayList<RegionInfo> query(String sql, int arg) {
		ArrayList<RegionInfo> result = new ArrayList<RegionInfo>();
		Cursor cursor = DBManager.database.rawQuery(sql, new String[] { String.valueOf(arg) });
		try {
			while (cursor.moveToNext()) {
				result.add(new RegionInfo(cursor.getInt(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return result;
	}
}
