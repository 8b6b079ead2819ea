/*
 * Opens the database at fixed version 1 and, on first creation, builds every table through
 * DaoMaster; upgrade handling is left to subclasses.
 */
package com.talvovio.aijiawang.xiaokong.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class SchemaOpenHelper extends SQLiteOpenHelper {

    public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + 1);
        // false omits IF NOT EXISTS, since onCreate runs only on a database that has no tables
        // yet.
        DaoMaster.createAllTables(db, false);
    }

}
