/*
 * Keeps one boolean under a fixed key in the dk_show_image preference file through DataKeeper; it
 * reads true until a value is saved, and again after DeleteIsShowImage.
 */
package com.calnetra.db;

import android.content.Context;

/**
 * 是否显示图片
 * 
 */
public class DataKeeperForIsShowImage {

	private final String KEY_ISSHOWIMAGE = "isShowImage";

	private DataKeeper dk;

	public DataKeeperForIsShowImage(Context mContext) {
		dk = new DataKeeper(mContext, DataKeeper.DK_SHOW_IMAGE);
	}

	public boolean getIsShowImage() {
		return dk.get(KEY_ISSHOWIMAGE, true);
	}

	public void InsertIsShowImage(boolean isShowImage) {
		dk.put(KEY_ISSHOWIMAGE, isShowImage);
	}

	public void DeleteIsShowImage() {
		dk.remove(KEY_ISSHOWIMAGE);
	}
}
