package com.calnetra.entity;

/**
 * 未读消息Model
 * 
 */
public class MessageCountEntity {

	/**
	 * 数量
	 */
	public int MessageCount;

}
