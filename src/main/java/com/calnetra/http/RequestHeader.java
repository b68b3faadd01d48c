/*
 * Builds the value of the Authorization request header. Thirteen values are joined by commas in a
 * fixed order: device data from AppContext, a fixed app version, the current time, the push token,
 * the stored user and the push setting. When a user is present, a token is derived from the time
 * offset and session id and then hashed.
 */
package com.calnetra.http;

import android.content.Context;

import com.calnetra.app.AppContext;
import com.calnetra.entity.UserEntity;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UserUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestHeader {

	/**
	 * Thirteen %s slots, one for each entry of values; the array order is the order of fields in
	 * the header.
	 */
	private static final String AUTHORIZATION = "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s";// 13

	public static final String Authorization_KEY = "Authorization";

	public static String getAuthorizationValue(Context context) {
		long time = System.currentTimeMillis();
		UserEntity user = UserUtil.getUser(context);
		Object[] values = new Object[13];
		try {
			values[0] = URLEncoder.encode(AppContext.IMEI, "UTF-8");// IMEI
			values[1] = URLEncoder.encode(AppContext.IMEI, "UTF-8");// mCode
			values[2] = URLEncoder.encode(AppContext.IMEI, "UTF-8");// Android
			values[3] = URLEncoder.encode(AppContext.IMEI, "UTF-8");// android

			values[4] = "2.5.0";// app version
			values[5] = 250;// app version Code
			values[6] = String.valueOf(time); // time
			values[7] = AppContext.pushTokenId;// push token,
			// For a null user, slots 8 to 11 become empty strings, which leaves runs of adjacent
			// commas.
			values[8] = user == null ? "" : String.valueOf(user.id); // id
			values[9] = user == null ? "" : String.valueOf(user.userName); // name
			values[10] = user == null ? "" : String.valueOf(user.sId); // sid
			values[11] = user == null ? "" : getTokenStr(time, user.serverTime,
					user.sId); // token
			values[12] = String.valueOf(AppContext.isPushMessage); // isPushMessage
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return String.format(AUTHORIZATION, values);
	}

	private static String getTokenStr(long clientTime, long serverTime,
			String sId) {
		// The subtraction runs before the concatenation: clientTime 1000, serverTime 400 and sId
		// "ab" give "600ab", followed by StrUtils.tokenStr, and the whole string goes to
		// StrUtils.MD5.
		String tokenStr = String.valueOf((clientTime - serverTime) + sId
				+ StrUtils.tokenStr);
		return StrUtils.MD5(tokenStr);
	}

}
