/*
 * Carries a user's profile fields, read and written by DataKeeperForUser and read by
 * RequestHeader. Strings start empty rather than null and numeric fields start at zero, so a new
 * instance has no null fields.
 */
package com.calnetra.entity;

public class UserEntity {

    /**
     * sId
     */
    public String sId = "";
    /**
     * 用户ID
     */
    public String id = "";

    /**
     * 用户名
     */
    public String userName = "";

    /**
     * 昵称
     */
    public String nickName = "";

    /**
     * 密码
     */
    public String password = "";

    /**
     * 个签
     */
    public String signature = "";

    /**
     * 手机
     */
    public String mobilePhone = "";

    /**
     * 积分
     */
    public int integral;

    /**
     * 等级
     */
    public int grade;

    /**
     * 性别
     */
    public int sex;

    /**
     * 头像Url
     */
    public String headUrl = "";

    /**
     * 服务器时间
     */
    public long serverTime;

}
