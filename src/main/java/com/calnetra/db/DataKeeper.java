/*
 * Wraps one named Android SharedPreferences file with typed getters and setters, so a caller reads
 * a key with a default, or writes it, in one call. The constructor opens the file once, and every
 * method reuses that handle. Each write starts a fresh editor and commits it synchronously before
 * returning. The DK_ constants name the preference files that the single-setting wrapper classes
 * and DataKeeperForUser pass in as dbName.
 */
package com.calnetra.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnetra.app.AppContext;

/**
 * SharedPreferences封装类
 *
 */

public class DataKeeper {

    private static final String TAG = DataKeeper.class.getSimpleName();

    /**
     * Set once in the constructor; all reads and writes go through this handle, so two keepers
     * built with the same dbName see the same stored data.
     */
    private SharedPreferences sp;

    //**********************************************************************
    // SharedPreferences的名字（start）
    //**********************************************************************
    /**
     * 用户信息
     */
    public static final String DK_USER = "dk_users";

    /**
     * 是否第一次使用
     */
    public static final String DK_FIRST_IN = "dk_first_in";

    /**
     * 是否推送消息
     */
    public static final String DK_MESSAGE = "dk_message";

    /**
     * 无图模式
     */
    public static final String DK_SHOW_IMAGE = "dk_show_image";

    //**********************************************************************
    // SharedPreferences的名字（end）
    //**********************************************************************

    public DataKeeper(Context cxt, String dbName) {
        // 若传入空，则使用 AppContext
        if (cxt == null) {
            // A null context falls back to the application-wide context, so callers without an
            // Activity at hand can still build a keeper.
            cxt = AppContext.getAppContext();
        }
        // dbName is the preference file name, e.g. dk_first_in, not a database; MODE_PRIVATE keeps
        // the file to this app.
        sp = cxt.getSharedPreferences(dbName, Context.MODE_PRIVATE);
    }

    // ======================================
    public String get(final String key, final String defValue) {
        // Returns defValue only when the key is absent; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getString(key, defValue);
    }

    // ======================================
    public boolean get(final String key, final boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    // ======================================
    public float get(final String key, final float defValue) {
        return sp.getFloat(key, defValue);
    }

    // ======================================
    public int getInt(final String key, final int defValue) {
        // Int-stored keys must be read here: calling get(key, 0) with an int literal resolves to
        // the long overload, which fails on a key that was saved with putInt.
        return sp.getInt(key, defValue);
    }

    // ======================================
    public long get(final String key, final long defValue) {
        return sp.getLong(key, defValue);
    }

    // ======================================

    /**
     * #editor.commit 保存数据并且写入disk,这个方法会阻塞UI线程
     * #editor.apply 保存数据不会立即写入disk, 所以不用考虑 IO Exception
     * 值为null时移除该key
     */
    public void put(final String key, final String value) {
        // A null value removes the key instead of storing it, so a later get returns the caller's
        // default, e.g. put("a", null) then get("a", "") gives "".
        if (value == null) {
            sp.edit().remove(key).commit();
        } else {
            sp.edit().putString(key, value).commit();
        }
    }

    // ======================================
    public void put(final String key, final boolean value) {
        // Each put opens its own editor and commits at once, so a run of puts costs one
        // synchronous write each.
        sp.edit().putBoolean(key, value).commit();
    }

    // ======================================
    public void put(final String key, final float value) {
        sp.edit().putFloat(key, value).commit();
    }

    // ======================================
    public void put(final String key, final long value) {
        sp.edit().putLong(key, value).commit();
    }

    // ======================================
    public void putInt(final String key, final int value) {
        sp.edit().putInt(key, value).commit();
    }

    // ======================================
    public void remove(final String key) {
        // Removing a key that is absent still commits and leaves the data unchanged; later gets on
        // that key return their defaults.
        sp.edit().remove(key).commit();
    }

}
