/*
 * Plain data holder for a user account; String fields default to empty strings and numbers to
 * zero, so none start as null.
 */
package com.telrinia.entity;

public class UserEntity {
    public String sId = "";
    public String id = "";
    public String userName = "";
    public String nickName = "";
    public String password = "";
    public String signature = "";
    public String mobilePhone = "";
    public int sex;
    public int grade;
    public int integral;
    public String headUrl = "";
    public long serverTime;
}
