/*
 * Handles the login request's outcome for ImgoLoginActivity. On success it saves the user data,
 * stores the user_login flag, hides the progress bar, shows a toast and finishes with RESULT_OK.
 * Errors and failures go to showLoginError, and the finish callback clears the activity's
 * isLoading flag.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class LoginResponseHandler extends ResponseCallback {
    final ImgoLoginActivity loginActivity;

    LoginResponseHandler(ImgoLoginActivity activity) {
        this.loginActivity = activity;
    }

    public void onLoginSuccess(UserData data) {
        // The user data and login flag are stored before finish() runs, so they are already saved
        // when the caller receives RESULT_OK.
        DeviceInfo.saveUserData(data.data);
        SharedPreferenceHelper.putBoolean("user_login", true);
        loginActivity.progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(R.string.login_success);
        loginActivity.setResult(Activity.RESULT_OK);
        loginActivity.finish();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        loginActivity.showLoginError(errorMessage);
    }

    @Override
    public void onFailure(int code, String message, Throwable error) {
        super.onFailure(code, message, error);
        // A null or empty failure message falls back to the net_error string.
        if (!TextUtils.isEmpty(message)) {
            loginActivity.showLoginError(message);
        } else {
            loginActivity.showLoginError(loginActivity.getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        loginActivity.isLoading = false;
    }

    @Override
    public void onSuccess(JsonEntity entity) {
        // The cast assumes the response was parsed as UserData, and any other entity type throws
        // ClassCastException.
        onLoginSuccess((UserData) entity);
    }
}
