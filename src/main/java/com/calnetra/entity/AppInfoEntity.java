package com.calnetra.entity;

/**
 * 应用信息模型
 * 
 */
public class AppInfoEntity {

	/**
	 * id
	 */
	public String id;

	/**
	 * app名字
	 */
	public String appName;

	/**
	 * app类型
	 */
	public int appType;

	/**
	 * app版本名字
	 */
	public String versionName;

	/**
	 * app版本号
	 */
	public String versionCode;

	/**
	 * 跟新信息
	 */
	public String updateInfo;

	/**
	 * 下载地址
	 */
	public String downloadUrl;

	/**
	 * 发布时间
	 */
	public String createDate;

}
