/*
 * Maps one cache row between a Cursor and ContentValues with the same five columns. Its string
 * fields default to empty strings rather than null.
 */
package com.calnetra.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * cache 表的一行：type 见 CacheType，content 为笑话列表第一页的 JSON
 */
public class Cache {

    private int type;
    private String userid = "";
    private String content = "";
    private String description = "";
    private String createdtime = "";

    public Cache() {
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when any of the five columns is
     * missing from the cursor.
     */
    public Cache(Cursor c) {
        type = c.getInt(c.getColumnIndexOrThrow("type"));
        userid = c.getString(c.getColumnIndexOrThrow("userid"));
        content = c.getString(c.getColumnIndexOrThrow("content"));
        description = c.getString(c.getColumnIndexOrThrow("description"));
        createdtime = c.getString(c.getColumnIndexOrThrow("createdtime"));
    }

    /**
     * Puts all five columns, so an update through it also overwrites fields left at their empty
     * defaults.
     */
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("type", type);
        v.put("userid", userid);
        v.put("content", content);
        v.put("description", description);
        v.put("createdtime", createdtime);
        return v;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }
}
