package com.calnetra.entity;

/**
 * json 载体
 * 
 */
public class JsonResponseEntity<T> {

	/**
	 * 状态码
	 */
	public int statusCode;

	/**
	 * 消息提示
	 */
	public String message;

	/**
	 * 返回集合数据
	 */
	public T data;

}
