package com.calnetra.entity;

/**
 * 我的评论对应Model
 * 
 */
public class MyCommentEntity {

	/**
	 * 笑话id
	 */
	public String id;

	/**
	 * 笑话用户id
	 */
	public String userId;

	/**
	 * 昵称
	 */
	public String nickName;

	/**
	 * 头像Url
	 */
	public String headUrl;

	/**
	 * 笑话类型
	 */
	public int jokeType;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 图片链接
	 */
	public String imageUrl;

	/**
	 * 图片动态链接
	 */
	public String imageGifUrl;

	/**
	 * 好评数量
	 */
	public int goodNum;

	/**
	 * 差评数量
	 */
	public int wrongNum;

	/**
	 * 举报数量
	 */
	public int reportNum;

	/**
	 * 评论数
	 */
	public int commentNum;

	/**
	 * 是否已经赞
	 */
	public boolean alreadyGood;

	/**
	 * 是否已经差评
	 */
	public boolean alreadyWrong;

	/**
	 * 笑话创建时间
	 */
	public String createDate;

	/**
	 * 评论id
	 */
	public String commentId;

	/**
	 * 评论内容
	 */
	public String commentContent;

	/**
	 * 标签
	 */
	public int label;

	/**
	 * 是否匿名
	 */
	public int anonymity;

}
