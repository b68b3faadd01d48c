/*
 * Stores one boolean under a fixed key in the dk_first_in preference file; it reads true until a
 * value is saved, and again after deletion.
 */
package com.calnetra.db;

import android.content.Context;

/**
 * 是否第一次启动 转换表
 * 
 */
public class DataKeeperForIsFirstIn {

	private final String KEY_ISFIRSTIN = "isFirstIn";

	private DataKeeper dk;

	public DataKeeperForIsFirstIn(Context mContext) {
		dk = new DataKeeper(mContext, DataKeeper.DK_FIRST_IN);
	}

	public boolean getIsFirstIn() {
		return dk.get(KEY_ISFIRSTIN, true);
	}

	public void insertIsFirstIn(boolean isFirstIn) {
		dk.put(KEY_ISFIRSTIN, isFirstIn);
	}

	public void deleteIsFirstIn() {
		dk.remove(KEY_ISFIRSTIN);
	}
}
