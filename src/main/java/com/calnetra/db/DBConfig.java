/*
 * Holds fixed names for the local store: the database file name, its schema version number and two
 * table names. Other code reads them as string and int constants; nothing here opens or creates
 * the database.
 */
package com.calnetra.db;

public class DBConfig {

    /**
     * 数据库名字
     */
    public static final String DB_NAME = "jokes.db";

    /**
     * 数据库版本
     */
    public static final int DB_VERSION = 1;

    //**********************************************************************
    // 表名（start）
    //**********************************************************************
    /**
     * 用户信息表名
     */
    public static final String TB_USERS = "users";


    /**
     * 笑话缓存表名
     */
    public static final String TB_CACHE = "cache";

    //**********************************************************************
    // 表名（end）
    //**********************************************************************
}
