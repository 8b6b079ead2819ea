/*
 * On any version change it drops every table and rebuilds them through the parent's onCreate, so
 * all stored rows are lost.
 */
package com.talvovio.aijiawang.xiaokong.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** WARNING: Drops all tables on upgrade! */
public class UpgradeOpenHelper extends SchemaOpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // The drop must come first; true adds IF EXISTS so a missing table does not fail the
        // upgrade before onCreate recreates it.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
