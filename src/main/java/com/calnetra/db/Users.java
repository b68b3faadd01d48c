/*
 * Maps one users row to an object and back: the Cursor constructor reads every column by name, and
 * toValues produces the values for an insert or update. String fields start as empty strings, so
 * an object built with the no-arg constructor and only partly set writes empty strings, not nulls,
 * for the columns it never set. Fields such as sId, signature, email and phone have setters but no
 * getters here, so they leave the object only through toValues.
 */
package com.calnetra.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * users 表的一行：登录过的账号，isDefault 为 1 的是当前账号
 */
public class Users {

    /**
     * Database primary key, filled only by the Cursor constructor and never written by toValues,
     * so SQLite assigns it on insert.
     */
    private int id;
    private String sId = "";
    private String userId = "";
    private int userType;
    private String userName = "";
    private String nickName = "";
    /** DES 加密后的密码 */
    private String password = "";
    private String signature = "";
    private String hobby = "";
    private int integral;
    private int grade;
    private String email = "";
    private String phone = "";
    private int sex;
    private String headUrl = "";
    private int isDefault;

    public Users() {
    }

    /**
     * Needs a Cursor already moved onto a row that contains every users column;
     * getColumnIndexOrThrow throws IllegalArgumentException for any missing name, for example when
     * a query selects only some columns. A NULL text column comes back as null and replaces the
     * empty-string default, and a NULL integer column reads as 0.
     */
    public Users(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow("id"));
        sId = c.getString(c.getColumnIndexOrThrow("sId"));
        userId = c.getString(c.getColumnIndexOrThrow("userId"));
        userType = c.getInt(c.getColumnIndexOrThrow("userType"));
        userName = c.getString(c.getColumnIndexOrThrow("userName"));
        nickName = c.getString(c.getColumnIndexOrThrow("nickName"));
        password = c.getString(c.getColumnIndexOrThrow("password"));
        signature = c.getString(c.getColumnIndexOrThrow("signature"));
        hobby = c.getString(c.getColumnIndexOrThrow("hobby"));
        integral = c.getInt(c.getColumnIndexOrThrow("integral"));
        grade = c.getInt(c.getColumnIndexOrThrow("grade"));
        email = c.getString(c.getColumnIndexOrThrow("email"));
        phone = c.getString(c.getColumnIndexOrThrow("phone"));
        sex = c.getInt(c.getColumnIndexOrThrow("sex"));
        headUrl = c.getString(c.getColumnIndexOrThrow("headUrl"));
        isDefault = c.getInt(c.getColumnIndexOrThrow("isDefault"));
    }

    /**
     * 除主键 id 外的所有列
     */
    public ContentValues toValues() {
        // Leaving id out lets the same values serve an insert, where SQLite assigns the key, and
        // an update, where a where clause picks the row and its id stays unchanged.
        ContentValues v = new ContentValues();
        v.put("sId", sId);
        v.put("userId", userId);
        v.put("userType", userType);
        v.put("userName", userName);
        v.put("nickName", nickName);
        v.put("password", password);
        v.put("signature", signature);
        v.put("hobby", hobby);
        v.put("integral", integral);
        v.put("grade", grade);
        v.put("email", email);
        v.put("phone", phone);
        v.put("sex", sex);
        v.put("headUrl", headUrl);
        v.put("isDefault", isDefault);
        return v;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Only this object's flag changes here; other rows keep their own isDefault until they are
     * updated separately.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
