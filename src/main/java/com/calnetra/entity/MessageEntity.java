package com.calnetra.entity;

/**
 * 消息Model
 * 
 */
public class MessageEntity {

	/**
	 * id
	 */
	public String id;

	/**
	 * 用户id
	 */
	public String userId;

	/**
	 * 消息标题
	 */
	public String title;
	/**
	 * 消息内容
	 */
	public String content;

	/**
	 * 消息类型
	 */
	public int messageType;

	/**
	 * 消息类型名称
	 */
	public String messageTypeName;

	/**
	 * 笑话id
	 */
	public String jokeId;

	/**
	 * 被回复人id
	 */
	public String toUseId;

	/**
	 * 被回复人昵称
	 */
	public String userName;

	/**
	 * 是否已读
	 */
	public int isRead;

	/**
	 * 创建时间
	 */
	public String createDate;
}
