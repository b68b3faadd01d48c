/*
 * Reads and writes cache rows keyed by type. Each call opens the database through DBHelper and
 * closes it before returning.
 */
package com.calnetra.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnetra.db.Cache;
import com.calnetra.db.DBConfig;
import com.calnetra.db.DBHelper;

/**
 * cache 表的读写，每个 type 一行
 */
public class DataHelperForCache {

    private final DBHelper helper;

    public DataHelperForCache(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * 取 type 类的缓存，没有时为 null
     */
    public Cache Select(int type) {
        // The Cache is built from the cursor before both are closed. The limit "1" means that only
        // the first row is read when a type has several.
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor c = db.query(DBConfig.TB_CACHE, null, "type=?", new String[]{String.valueOf(type)},
                     null, null, null, "1")) {
            return c.moveToFirst() ? new Cache(c) : null;
        }
    }

    public long Insert(Cache cache) {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // Returns the new row id, or -1 when the insert fails.
            return db.insert(DBConfig.TB_CACHE, null, cache.toValues());
        }
    }

    /**
     * 按 type 更新，返回更新的行数
     */
    public int Update(Cache cache) {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // Returns 0 when no row has this type, since update never inserts.
            return db.update(DBConfig.TB_CACHE, cache.toValues(), "type=?", new String[]{String.valueOf(cache.getType())});
        }
    }

    public void Close() {
        helper.close();
    }
}
