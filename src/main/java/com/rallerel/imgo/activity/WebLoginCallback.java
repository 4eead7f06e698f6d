/*
 * Handles the user-info request made by the web login screen. A success stores the first user data
 * it gets and marks the user logged in. Error code 10007, from either onError or onFailure, marks
 * them logged out. onFinish then hides the loading view and saves the login flag. When logged in,
 * it also stores the login time, clears the type preference and returns the user to the caller
 * with RESULT_OK before finishing.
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

class WebLoginCallback extends ResponseCallback {
    final WebViewLoginActivity activity;

    WebLoginCallback(WebViewLoginActivity target) {
        super();
        activity = target;
    }

    public void onUserLoaded(UserData jsonEntity) {
        // Only the first result is kept; later successes leave userInfo and loggedIn unchanged.
        if (activity.userInfo == null) {
            activity.userInfo = jsonEntity.data;
            DeviceInfo.setUserInfo(activity.userInfo);
            activity.loggedIn = true;
        }
        Logger.logDebug("WebViewLoginActivity", "onSuccess");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        if (errorCode == 10007)
            activity.loggedIn = false;
        Logger.logDebug("WebViewLoginActivity", "onError");
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable tr) {
        super.onFailure(statusCode, content, tr);
        // onFailure compares the HTTP status code with 10007, the same value that onError checks
        // as an error code.
        if (statusCode == 10007)
            activity.loggedIn = false;
        Logger.logDebug("WebViewLoginActivity", "onFailure");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
        SharedPreferenceHelper.putBoolean("user_login", activity.loggedIn);
        if (activity.loggedIn) {
            SharedPreferenceHelper.putLong("loginTime", System.currentTimeMillis());
            SharedPreferenceHelper.putString("type", "");
            Intent intent = new Intent();
            intent.putExtra("user", activity.userInfo);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        Logger.logDebug("WebViewLoginActivity", "onFinish");
    }

    @Override
    public void onSuccess(JsonEntity jsonEntity) {
        onUserLoaded((UserData)jsonEntity);
    }
}
