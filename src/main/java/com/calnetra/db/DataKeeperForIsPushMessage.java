/*
 * Keeps one boolean under a fixed key in the dk_message preference file through DataKeeper; it
 * reads true until a value is saved, and again after DeleteIsPushMessage.
 */
package com.calnetra.db;

import android.content.Context;

/**
 * 是否推送消息
 * 
 */
public class DataKeeperForIsPushMessage {

	private final String KEY_ISPUSHMESSAGE = "isPushMessage";

	private DataKeeper dk;

	public DataKeeperForIsPushMessage(Context mContext) {
		dk = new DataKeeper(mContext, DataKeeper.DK_MESSAGE);
	}

	public boolean getIsPushMessage() {
		return dk.get(KEY_ISPUSHMESSAGE, true);
	}

	public void InsertIsPushMessage(boolean isPushMessage) {
		dk.put(KEY_ISPUSHMESSAGE, isPushMessage);
	}

	public void DeleteIsPushMessage() {
		dk.remove(KEY_ISPUSHMESSAGE);
	}
}
