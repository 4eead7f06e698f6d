/*
 * Response callback for the logout request made from SettingActivity. On success it clears the
 * saved login state, logs out of the shared login session, flags the UI for a user change, then
 * closes the activity with RESULT_OK. On failure or error it shows a toast, and on finish it hides
 * the activity's progress wheel and dismisses its loading dialog.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.ui.login.compat.LoginUtil;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class LogoutCallback extends ResponseCallback {
    final SettingActivity activity;

    LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    public void handleLogoutSuccess(EmptyEntity data) {
        // Save status
        SharedPreferenceHelper.putBoolean("user_login", false);
        SharedPreferenceHelper.putLong("loginTime", 0L);
        DeviceInfo.clearUserInfo();
        // the session of the newer sign-in, which the app's screens read
        LoginUtil.logout();
        SharedPreferenceHelper.putBoolean("changeUserUI", true);

        // The result is set before finish() so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(int errcode, String data, Throwable arg2) {
        super.onFailure(errcode, data, arg2);
        // Prefers the server's message; an empty or null one falls back to the generic
        // request-error text.
        if (!TextUtils.isEmpty(data)) {
            ToastUtils.showToast(data);
        } else {
            ToastUtils.showToast(R.string.request_error_hint);
        }
    }

    @Override
    public void onError(int errcode, String data) {
        super.onError(errcode, data);
        ToastUtils.showToast(data);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressWheel.setVisibility(View.GONE);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JsonEntity data) {
        // The cast needs the response entity to be an EmptyEntity; any other type throws
        // ClassCastException here.
        handleLogoutSuccess((EmptyEntity) data);
    }
}
