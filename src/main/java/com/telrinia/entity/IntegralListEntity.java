/*
 * Plain data holder for one points record; the integral amount is kept as a String.
 */
package com.telrinia.entity;

public class IntegralListEntity {

    private String id;
    /**
     * 用户编号
     */
    public String userId;
    /**
     * 积分数量
     */
    public String integral;
    public String createDate;
    public String typeId;
    public String typeName;
}
