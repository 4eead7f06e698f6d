/*
 * Saves and restores the sign-in tokens of Sina Weibo, QQ and WeChat in one SharedPreferences
 * file. Each write method stores its service's fields under that service's keys and commits them.
 * Each read method builds a new token from those keys, falling back to empty strings and 0 when
 * nothing was saved. Because all three services share the file, clear wipes every stored token at
 * once.
 */
package com.rallerel.imgo.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {
	/**
	 * Each service has its own key names, so writing one service's token never overwrites
	 * another's.
	 */
	private static final String SINA_KEY_UID           = "sina_uid";
	private static final String SINA_KEY_ACCESS_TOKEN  = "sina_access_token";
	private static final String SINA_KEY_EXPIRES_IN    = "sina_expires_in";
	private static final String QQ_OPENID = "qq_openid";
	private static final String QQ_ACCESS_TOKEN = "qq_access_token";
	private static final String QQ_EXPIRES_TIME = "qq_expires_in";
	private static final String WEIXIN_OPENID = "wx_openid";
	private static final String WEIXIN_ACCESS_TOKEN = "wx_access_token";
	private static final String WEIXIN_REFRESH_TOKEN = "wx_refresh_token";
	private static final String WEIXIN_EXPIRE_TIME = "wx_expires_in";
	private static final String PREFERENCES_NAME = "com_rallerel_android";

	/**
	 * 保存 Token 对象到 SharedPreferences。
	 * 
	 * @param context 应用程序上下文环境
	 * @param token   Token 对象
	 */
	public static void writeSinaAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token makes the call do nothing, so any token saved earlier stays.
		if (context == null || token == null) {
			return;
		}
		
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(SINA_KEY_UID, token.getUid());
		editor.putString(SINA_KEY_ACCESS_TOKEN, token.getToken());
		editor.putLong(SINA_KEY_EXPIRES_IN, token.getExpiresTime());
		// commit writes on the calling thread before returning, so a read right after sees the new
		// values.
		editor.commit();
	}
	
	public static void writeQQAccessToken(Context context,QQOAuthToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(QQ_OPENID, token.openID);
		editor.putString(QQ_ACCESS_TOKEN, token.accessToken);
		// The expiry is kept as a millisecond time; QQzoneShare subtracts the current time from it
		// to get the seconds left.
		editor.putLong(QQ_EXPIRES_TIME, token.expireTime);
		editor.commit();
	}
	
	public static void writeWXAccessToken(Context context,WXOAuthToken token){
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(WEIXIN_OPENID, token.openID);
		editor.putString(WEIXIN_ACCESS_TOKEN, token.accessToken);
		// Only WeChat stores a refresh token alongside the access token.
		editor.putString(WEIXIN_REFRESH_TOKEN, token.refreshToken);
		editor.putLong(WEIXIN_EXPIRE_TIME, token.accessTokenExpireTime);
		editor.commit();
	}
	
	/**
	 * 从 SharedPreferences 读取 ACCESS_TOKEN，EXPIRES_IN，UID 等信息。
	 * 
	 * @param context 应用程序上下文环境
	 * @return 返回 Token 对象
	 */
	public static Oauth2AccessToken readSinaAccessToken(Context context) {
		// Null comes back only for a null context; otherwise a token is always returned, even if
		// nothing was ever saved.
		if (context == null) {
			return null;
		}
		
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 
				Context.MODE_APPEND);
		// Missing entries read back as empty strings and an expiry of 0, never as null.
		token.setUid(pref.getString(SINA_KEY_UID, ""));
		token.setToken(pref.getString(SINA_KEY_ACCESS_TOKEN, ""));
		token.setExpiresTime(pref.getLong(SINA_KEY_EXPIRES_IN, 0));
		
		return token;
	}
	
	
	/**
	 * QQzoneShare calls this to restore the QQ login before sharing.
	 */
	public static QQOAuthToken readQQAccessToken(Context context){
		if (context == null) {
			return null;
		}
		
		QQOAuthToken token = new QQOAuthToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 
				Context.MODE_APPEND);
		token.setOpenID(pref.getString(QQ_OPENID, ""));
		token.setAccessToken(pref.getString(QQ_ACCESS_TOKEN, ""));
		token.setExpireTime(pref.getLong(QQ_EXPIRES_TIME, 0));
		
		return token;
	}
	
	public static WXOAuthToken readWXAccessToken(Context context){
		if (context == null) {
			return null;
		}
		
		WXOAuthToken token = new WXOAuthToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 
				Context.MODE_APPEND);
		token.setOpenID(pref.getString(WEIXIN_OPENID, ""));
		token.setAccessToken(pref.getString(WEIXIN_ACCESS_TOKEN, ""));
		token.setRefreshToken(pref.getString(WEIXIN_REFRESH_TOKEN, ""));
		token.setAccessTokenExpireTime(pref.getLong(WEIXIN_EXPIRE_TIME, 0));
		
		return token;
	}
	
	/**
	 * 清空 SharedPreferences 中 Token信息。
	 * 
	 * @param context 应用程序上下文环境
	 */
	public static void clear(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
