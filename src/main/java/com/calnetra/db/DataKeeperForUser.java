/*
 * Saves a user profile as separate keys in the dk_users preference file and rebuilds a UserEntity
 * from them. InsertUser writes each field with its own committed put and marks the app as logged
 * in. getUser reads every key back with an empty-string or zero default, so it returns an entity
 * even when nothing is stored. DeleteUser removes the keys one by one, including the hobby and
 * email keys.
 */
package com.calnetra.db;

import android.content.Context;

import com.calnetra.app.AppContext;
import com.calnetra.entity.UserEntity;
import com.calnetra.utils.StrUtils;

public class DataKeeperForUser {

	private final String KEY_SID = "sId";
	private final String KEY_USERID = "userId";
	private final String KEY_USERNAME = "userName";
	private final String KEY_NICKNAME = "nickName";
	private final String KEY_PASSWORD = "password";
	private final String KEY_SIGNATURE = "signature";
	private final String KEY_HOBBY = "hobby";
	private final String KEY_INTEGRAL = "integral";
	private final String KEY_GRADE = "grade";
	private final String KEY_EMAIL = "email";
	private final String KEY_PHONE = "phone";
	private final String KEY_SEX = "sex";

	private final String KEY_HEADURL = "headUrl";

	private final String KEY_SERVERTIME = "serverTime";

	private DataKeeper dk;

	public DataKeeperForUser(Context mContext) {
		dk = new DataKeeper(mContext, DataKeeper.DK_USER);
	}

	/**
	 * 获取当前登录用户的信息
	 * 
	 * @return
	 */
	public UserEntity getUser() {
		UserEntity entity = new UserEntity();
		// The empty-string defaults keep the rebuilt strings non-null, in line with the field
		// initialisers in UserEntity.
		entity.sId = dk.get(KEY_SID, "");
		entity.id = dk.get(KEY_USERID, "");
		entity.userName = dk.get(KEY_USERNAME, "");
		entity.nickName = dk.get(KEY_NICKNAME, "");
		entity.password = dk.get(KEY_PASSWORD, "");
		entity.signature = dk.get(KEY_SIGNATURE, "");
		entity.integral = dk.getInt(KEY_INTEGRAL, 0);
		entity.grade = dk.getInt(KEY_GRADE, 0);
		entity.mobilePhone = dk.get(KEY_PHONE, "");

		entity.sex = dk.getInt(KEY_SEX, 0);
		entity.headUrl = dk.get(KEY_HEADURL, "");

		// 0 means no server time is stored, because InsertUser skips values of zero or below.
		entity.serverTime = dk.get(KEY_SERVERTIME, 0L);

		return entity;
	}

	public void InsertUser(UserEntity entity) {
		if (entity == null) {
			return;
		}
		// The login flag is set before any field is written, whatever the entity's fields hold.
		AppContext.setIsLogin(true);
		// When StrUtils.isEmpty reports sId as empty, the stored session id is kept rather than
		// cleared.
		if (!StrUtils.isEmpty(entity.sId)) {
			dk.put(KEY_SID, entity.sId);
		}
		// A serverTime of zero or below is not saved, so an earlier positive value survives.
		if (entity.serverTime > 0) {
			dk.put(KEY_SERVERTIME, entity.serverTime);
		}

		// A null string field reaches DataKeeper.put, which removes that key; getUser then reads
		// it back as "".
		dk.put(KEY_USERID, entity.id);
		dk.put(KEY_USERNAME, entity.userName);
		dk.put(KEY_NICKNAME, entity.nickName);
		dk.put(KEY_PASSWORD, entity.password);
		dk.put(KEY_SIGNATURE, entity.signature);
		dk.putInt(KEY_INTEGRAL, entity.integral);
		dk.putInt(KEY_GRADE, entity.grade);
		dk.put(KEY_PHONE, entity.mobilePhone);
		dk.putInt(KEY_SEX, entity.sex);
		dk.put(KEY_HEADURL, entity.headUrl);

	}

	/**
	 * Each key is removed with its own commit; the login flag set by InsertUser is not reset here.
	 */
	public void DeleteUser() {
		dk.remove(KEY_SID);
		dk.remove(KEY_USERID);
		dk.remove(KEY_USERNAME);
		dk.remove(KEY_NICKNAME);
		dk.remove(KEY_PASSWORD);
		dk.remove(KEY_SIGNATURE);
		dk.remove(KEY_HOBBY);
		dk.remove(KEY_INTEGRAL);
		dk.remove(KEY_GRADE);
		dk.remove(KEY_EMAIL);
		dk.remove(KEY_PHONE);
		dk.remove(KEY_SEX);
		dk.remove(KEY_HEADURL);
		dk.remove(KEY_SERVERTIME);
	}
}
