/*
 * Creates the local SQLite database with a users table and a cache table, taking the file name,
 * version and table names from DBConfig. The users column names must stay identical to those Users
 * reads from a Cursor and writes in toValues.
 */
package com.calnetra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库 jokes.db：users（已登录过的账号）、cache（每类笑话列表第一页）
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, DBConfig.DB_NAME, null, DBConfig.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite calls onCreate only when the database file does not exist yet, so changes to
        // these statements reach existing installs only through onUpgrade.
        db.execSQL("CREATE TABLE " + DBConfig.TB_USERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " sId TEXT, userId TEXT, userType INTEGER, userName TEXT, nickName TEXT, password TEXT,"
                + " signature TEXT, hobby TEXT, integral INTEGER, grade INTEGER, email TEXT, phone TEXT,"
                + " sex INTEGER, headUrl TEXT, isDefault INTEGER)");
        db.execSQL("CREATE TABLE " + DBConfig.TB_CACHE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " type INTEGER, userid TEXT, content TEXT, description TEXT, createdtime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
