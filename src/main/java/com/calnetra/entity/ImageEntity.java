package com.calnetra.entity;

/**
 * 图片对应model
 * 
 */
public class ImageEntity {

	/**
	 * ID
	 */
	public String id;

	/**
	 * 大图Url
	 */
	public String imageUrl;
	/**
	 * 动态图链接
	 */
	public String imageGifUrl;

}
