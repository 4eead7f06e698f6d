/*
 * Fetches the signed-in user's profile and checks whether the stored ticket is still valid, both
 * through the application's shared Requester. It mirrors each result into preferences via
 * PreferencesUtil and AppInfoUtil, under keys such as user_login, ticket, nickname,
 * isShowBindphone, changeUserUI and isVip. Both network methods return without sending anything
 * when no ticket is stored. It also builds a pipe-separated device and user string for logs, and
 * answers whether the current user is a VIP from the login state plus a stored flag.
 */
package com.rallerel.imgo.util;

import android.text.TextUtils;

import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.CheckTicketStateEntity;
import com.rallerel.imgo.net.entity.UserData;

public class UserInfoUtil {

	/**
	 * 获取用户信息的监听接口Interface
	 */
	public interface OnReceiveUserInfoDataListener{
		public void onSuccess(UserData.UserInfo userInfo);
		public void onFailure(String error);
		/**
		 * getUserInfo forwards this from the request's own finish callback, after first running
		 * the base listener's finish handling.
		 */
		public void onFinish();
	}
	/**
	 * Each request delivers its callbacks to the listener passed with its own getUserInfo call. A
	 * null listener is allowed.
	 */
	public static void getUserInfo(OnReceiveUserInfoDataListener listener){
		// With an empty or null ticket, no request is made and the listener gets no callback at
		// all, not even onFinish.
		String ticket = AppInfoUtil.getTicket();
		if (!TextUtils.isEmpty(ticket)) {
			RequestParamsGenerator params = new RequestParamsGenerator();
			Requester requester = ImgoApplication.getRequester();
			requester.get("/user/getUserInfo", params.generate(), UserData.class, new RequestListener<UserData>() {

				@Override
				public void onSuccess(UserData entity) {
					// The user is marked as logged in before the nickname check and before the
					// profile is saved.
					PreferencesUtil.putBoolean("user_login", true);
					LogUtil.d(UserInfoUtil.class, "entity.data.relateMobile=" + entity.data.relateMobile);
					// The stored nickname is read before saveUserInfo runs, so the comparison is
					// with the previous value. For example, stored "a" against server "b", or
					// nothing stored, raises the bind-phone prompt flag, while equal names leave
					// the flag as it was.
					if (TextUtils.isEmpty(PreferencesUtil.getString("nickname")) 
							|| !PreferencesUtil.getString("nickname").equals(entity.data.nickname)) {
						PreferencesUtil.putBoolean("isShowBindphone", true);
					}
					AppInfoUtil.saveUserInfo(entity.data);
					if(null != listener){
						listener.onSuccess(entity.data);
					}
				}
				
				@Override
				public void onError(int errorCode, String errorMsg) {
					super.onError(errorCode, errorMsg);
					// Only error code 10007 clears the login flag and empties the stored ticket;
					// any other code leaves both alone and just reports the message.
					if (errorCode == 10007) {
						PreferencesUtil.putBoolean("user_login", false);
						PreferencesUtil.putString("ticket", "");
					}
					if(null != listener){
						listener.onFailure(errorMsg);
					}
				}
				
				@Override
				public void onFailure(int statusCode, int errorCode,
						String errorMsg, Throwable t) {
					super.onFailure(statusCode, errorCode, errorMsg, t);
					if(null!= listener){
						listener.onFailure(errorMsg);
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					if(null != listener){
						listener.onFinish();
					}
				}
			});
		}
	}

	public static void checkTicketState() {
		String ticket = AppInfoUtil.getTicket();
		if (!TextUtils.isEmpty(ticket)) {
			RequestParams params = RequestParamsGenerator.generateWithBaseParams();
			Requester requester = ImgoApplication.getRequester();
			requester.get("/mobile/checkTicketState", params, CheckTicketStateEntity.class, new RequestListener<CheckTicketStateEntity>(){

				@Override
				public void onSuccess(CheckTicketStateEntity entity) {
					// Only a ticket state of exactly 0 logs the user out locally. A null entity,
					// null data or any other state changes nothing.
					if (entity != null && entity.data != null && entity.data.ticketState == 0) {
						PreferencesUtil.putBoolean("user_login", false);
						AppInfoUtil.cleanUserInfo();
						PreferencesUtil.putBoolean("changeUserUI", true);
						AppInfoUtil.isUserLogin();
					}
				}
			});
		}
	}

	public static String generateLogUserinfo() {
		StringBuilder sb = new StringBuilder();
		// Each of the six fields is followed by "|", so the result looks like
		// version|deviceId|model|android|osVersion|userId| with a trailing separator.
		sb.append(AppInfoUtil.getVersionName()).append("|");
		sb.append(AppInfoUtil.getDeviceId()).append("|");
		sb.append(AppInfoUtil.getModel()).append("|");
		sb.append("android").append("|");
		sb.append(AppInfoUtil.getOsVersion()).append("|");
		sb.append(AppInfoUtil.getUserId()).append("|");
		return sb.toString();
	}

    /**
     * 是否是VIP用户
     */
    public static boolean isVIP() {
        // Both conditions are needed: the user must be logged in and the stored isVip must be
        // exactly 1. A missing key defaults to 0, which gives false.
        return  AppInfoUtil.isUserLogin() &&
                1 ==
                        PreferencesUtil.getInt("isVip", 0);
    }
}
