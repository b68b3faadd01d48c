/*
 * Plain data holder for one message, with a read flag, type code and type name, a related joke id
 * and user fields.
 */
package com.telrinia.entity;

public class MessageEntity {
    public String id;
    //所属用户编号
    public String userId;
    //消息标题
    public String title;
    //消息内容
    public String content;
    //是否已读
    public int isRead;
    //创建日期
    public String createDate;
    public int messageType;
    public String jokeId;
    public String messageTypeName;
    public String toUseId;
    public String userName;
}
