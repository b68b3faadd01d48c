package com.calnetra.entity;

/**
 * 笑话分类Model
 * 
 */
public class CategoryEntity {

	/**
	 * id
	 */
	public String id;

	/**
	 * 分类名字
	 */
	public String categoryName;

	/**
	 * 分类内容
	 */
	public String content;

	/**
	 * 图片链接
	 */
	public String imgUrl;

	/**
	 * 创建时间
	 */
	public String createDate;

}
