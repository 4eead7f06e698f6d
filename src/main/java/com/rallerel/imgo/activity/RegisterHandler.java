/*
 * Completes registration from the server response. On success it saves the returned user, hides
 * the progress wheel, shows a toast, marks the user logged in with the current time, and closes
 * the screen with RESULT_OK. Errors and failures show a message through the activity instead.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class RegisterHandler extends ResponseCallback {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	public void applyUserData(UserData data) {
		DeviceInfo.saveUserInfo(data.data);
		activity.progressWheel.setVisibility(View.GONE);
		ToastUtils.showToast(R.string.register_success_toast);
		// The same user_login and loginTime keys are written as after a QQ login, so registering
		// also leaves the user signed in.
		SharedPreferenceHelper.putBoolean("user_login", true);
		SharedPreferenceHelper.putLong("loginTime", System.currentTimeMillis());
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(int code, String message) {
		super.onError(code, message);
		activity.showError(message);
	}

	@Override
	public void onFailure(int code, String message, Throwable throwable) {
		super.onFailure(code, message, throwable);
		if (!TextUtils.isEmpty(message)) {
			activity.showError(message);
		} else {
			// A failure without a message falls back to the generic send_error text.
			activity.showError(activity.getResources().getString(R.string.send_error));
		}
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyUserData((UserData) entity);
	}
	
}
