/*
 * Lists, adds, updates and deletes saved accounts in the users table, one short-lived connection
 * per call.
 */
package com.calnetra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnetra.db.DBConfig;
import com.calnetra.db.DBHelper;
import com.calnetra.db.Users;

import java.util.ArrayList;
import java.util.List;

/**
 * users 表的读写（账号切换）；每次操作后关闭连接
 */
public class DataHelperForUsers {

    private final DBHelper helper;

    public DataHelperForUsers(Context context) {
        helper = new DBHelper(context);
    }

    public List<Users> Select() {
        List<Users> list = new ArrayList<>();
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor c = db.query(DBConfig.TB_USERS, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new Users(c));
            }
        }
        return list;
    }

    public long Insert(Users users) {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            return db.insert(DBConfig.TB_USERS, null, users.toValues());
        }
    }

    /**
     * 按 userId 更新，返回更新的行数
     */
    public int Update(Users users) {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // Matches on userId rather than the id column, so every row with that userId is
            // overwritten.
            return db.update(DBConfig.TB_USERS, users.toValues(), "userId=?", new String[]{users.getUserId()});
        }
    }

    /**
     * 所有账号都设为非当前账号
     */
    public int UpdateAllState() {
        ContentValues values = new ContentValues();
        values.put("isDefault", 0);
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // With no where clause, every row's isDefault becomes 0; a caller that marks a new
            // current account presumably updates it afterwards.
            return db.update(DBConfig.TB_USERS, values, null, null);
        }
    }

    public int DeletById(int id) {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // Deletes by the id column, not userId; returns the number of rows removed.
            return db.delete(DBConfig.TB_USERS, "id=?", new String[]{String.valueOf(id)});
        }
    }
}
