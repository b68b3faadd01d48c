package com.calnetra.entity;

/**
 * 评论model
 * 
 */
public class CommentEntity {

	/**
	 * id
	 */
	public String id;
	/**
	 * 用户id
	 */
	public String userId;

	/**
	 * 用户昵称
	 */
	public String userName;

	/**
	 * 笑话id
	 */
	public String jokeId;

	/**
	 * 评论内容
	 */
	public String content;

	/**
	 * 笑话作者id
	 */
	public String toUserId;

	/**
	 * 笑话作者
	 */
	public String toUserName;

	/**
	 * 笑话内容
	 */
	public String toContent;

	/**
	 * 创建时间
	 */
	public String createDate;

	/**
	 * 头像Url
	 */
	public String headUrl;

	/**
	 * 好评数量
	 */
	public int goodNum;

	/**
	 * 差评数量
	 */
	public int wrongNum;

	/**
	 * 是否已经赞
	 */
	public boolean alreadyGood;

	/**
	 * 是否已经差评
	 */
	public boolean alreadyWrong;
}
