/*
 * Saves and loads share-channel credentials in one SharedPreferences file, with a key prefix for
 * each channel. Loaders never return null for a non-null context. Keys that were never saved load
 * as empty strings and 0, so callers must check the values, not the object.
 */
package com.rallerel.imgo.share;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareAuthStore {
	
	public static void saveWxAuth(Context context, WxAuthInfo authInfo) {
		// A null context or auth object returns without writing anything.
		if(null == context || null == authInfo) return;
		
		// All keys live in "com_rallerel_android"; readers must use the same name and keys.
		SharedPreferences preferences = context.getSharedPreferences("com_rallerel_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("wx_openid", authInfo.openId);
		editor.putString("wx_access_token", authInfo.accessToken);
		editor.putString("wx_refresh_token", authInfo.refreshToken);
		editor.putLong("wx_expires_in", authInfo.expiresIn);
		// commit() writes synchronously before returning, so a load right after sees the new
		// values.
		editor.commit();
	}

	public static void saveWeiboAuth(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo) {
		// A null context or token returns without writing anything.
		if(null == context || null == authInfo) return;
		
		SharedPreferences preferences = context.getSharedPreferences("com_rallerel_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("sina_uid", authInfo.getUid());
		editor.putString("sina_access_token", authInfo.getToken());
		// Stores the SDK's expiry value as it is, and loadWeiboAuth hands it back unchanged
		// through setExpiresTime.
		editor.putLong("sina_expires_in", authInfo.getExpiresTime());
		editor.commit();
	}

	public static com.sina.weibo.sdk.auth.Oauth2AccessToken loadWeiboAuth(Context context) {
		// Returns null only for a null context. Otherwise a token object is always returned, even
		// when nothing is stored.
		if(null == context) return null;

		com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
		SharedPreferences preferences = context.getSharedPreferences("com_rallerel_android", Context.MODE_APPEND);
		authInfo.setUid(preferences.getString("sina_uid", ""));
		authInfo.setToken(preferences.getString("sina_access_token", ""));
		authInfo.setExpiresTime(preferences.getLong("sina_expires_in", 0L));

		return authInfo;
	}

	public static QqAuthInfo loadQqAuth(Context context) {
		// Returns null only for a null context. A missing id and token come back as empty strings,
		// and a missing expiry as 0.
		if(null == context) return null;
		
		QqAuthInfo authInfo = new QqAuthInfo();
		SharedPreferences preferences = context.getSharedPreferences("com_rallerel_android", Context.MODE_APPEND);
		authInfo.setOpenId(preferences.getString("qq_openid", ""));
		authInfo.setAccessToken(preferences.getString("qq_access_token", ""));
		// Read back by QqShare as an absolute time in milliseconds.
		authInfo.setExpiresIn(preferences.getLong("qq_expires_in", 0L));
		
		return authInfo;
	}
	
}
