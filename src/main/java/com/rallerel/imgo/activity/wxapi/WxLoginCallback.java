/*
 * Handles the server reply to the WeChat login request on behalf of WXEntryActivity, writing its
 * userInfo and loggedIn fields. A success stores the user and marks it logged in. onFinish
 * persists that flag and, when it is true, records the login and closes the activity. A failure
 * shows a toast and closes it.
 */
package com.rallerel.imgo.activity.wxapi;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;

class WxLoginCallback extends ResponseCallback {
	
	final WXEntryActivity activity;

	
	WxLoginCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonEntity resp) {
		UserData userData = (UserData) resp;
		handleUserData(userData);
	}

	/**
	 * Only the first user record is adopted; later calls made while userInfo is already set change
	 * nothing.
	 */
	public void handleUserData(UserData userData) {
		if (activity.userInfo == null) {

			activity.userInfo = userData.data;
			DeviceInfo.setUserInfo(activity.userInfo);
			activity.loggedIn = true;
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Written whether true or false, so a failed attempt clears an earlier "user_login" value.
		SharedPreferenceHelper.putBoolean("user_login", activity.loggedIn);
		if (activity.loggedIn) {
			SharedPreferenceHelper.putLong("loginTime", System.currentTimeMillis());
			SharedPreferenceHelper.putString("type", "");
			StatsEvents.trackLogin(activity, "微信");

			activity.finish();
		}

	}

	@Override
	public void onFailure(int statusCode, String error, Throwable throwable) {
		super.onFailure(statusCode, error, throwable);
		// Status 10007 clears the flag; the toast and finish below run for every status.
		if (statusCode == 10007) {
			activity.loggedIn = false;
		}
		ToastUtils.showLongToast(R.string.toast_login_failed);
		activity.finish();
	}

	@Override
	public void onError(int errorcode, String errmsg) {
		super.onError(errorcode, errmsg);
		if (errorcode == 10007) {
			activity.loggedIn = false;
		}

	}


}
