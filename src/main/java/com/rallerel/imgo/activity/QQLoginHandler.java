/*
 * Handles the user-info request of the QQ login flow. A success stores the first user data on the
 * activity and saves it. Error or failure code 10007 clears loginDone. onFinish persists the login
 * flag and, when it is set, records the login time and returns the user to the caller with
 * RESULT_OK.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class QQLoginHandler extends ResponseCallback {

	final QQLoginActivity activity;

	QQLoginHandler(QQLoginActivity activity) {
		this.activity = activity;
	}

	public void applyUserData(UserData data) {
		// Only the first response is kept; later successes leave userInfo and loginDone as they
		// are.
		if (activity.userInfo == null) {
			activity.userInfo = data.data;
			DeviceInfo.saveUserInfo(activity.userInfo);
			activity.loginDone = true;
		}
		Logger.logDebug("QQLogin", "onSuccess");
	}

	@Override
	public void onError(int code, String message) {
		super.onError(code, message);
		// Any other code leaves loginDone at its current value.
		if (code == 10007) {
			activity.loginDone = false;
		}
		Logger.logDebug("QQLogin", "onError");
	}

	@Override
	public void onFailure(int code, String message, Throwable throwable) {
		super.onFailure(code, message, throwable);
		if (code == 10007) {
			activity.loginDone = false;
		}
		Logger.logDebug("QQLogin", "onFailure");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
		// Written on each finish, so the stored flag always mirrors loginDone, whether true or
		// false.
		SharedPreferenceHelper.putBoolean("user_login", activity.loginDone);
		if (activity.loginDone) {
			SharedPreferenceHelper.putLong("loginTime", System.currentTimeMillis());
			SharedPreferenceHelper.putString("type", "");
			Intent intent = new Intent();
			intent.putExtra("user", activity.userInfo);
			// The user extra reaches the caller through setResult before finish closes the screen.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
		Logger.logDebug("QQLogin", "onFinish");
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyUserData((UserData) entity);
	}
}
