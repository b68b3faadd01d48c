/*
 * Holds one entry of a user's points history as plain public fields, all of them strings.
 */
package com.calnetra.entity;

/**
 * 用户积分列表
 * 
 */
public class IntegralListEntity {

	/**
	 * 用户id
	 */
	public String userId;

	/**
	 * 类型id
	 */
	public String typeId;

	/**
	 * 类型名字
	 */
	public String typeName;

	/**
	 * 变化值
	 */
	public String integral;

	/**
	 * 产生积分时间
	 */
	public String createDate;

	private String id;

}
