/*
 * Applies a user-info response to UserCenterFragment2, deciding whether the stored user info and
 * the views must be replaced, and records the login state when the request finishes. Error type
 * 10007 on either the error or the failure path marks the user as logged out. onFinish saves the
 * login flag and gives memberCenterUrl a default when nothing has set it.
 */
package com.rallerel.imgo.fragment;

import android.text.TextUtils;

import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class LoginCallback extends ResponseCallback {
    final UserCenterFragment2 owner;

    LoginCallback(UserCenterFragment2 owner) {
        this.owner = owner;
    }

    public void onUserDataLoaded(UserData userData) {
        owner.userInfoReady = true;
        // isSame takes mergeUserInfo's result only when the user is logged in and both infos
        // exist; in every other case it counts as unchanged.
        boolean isSame = (owner.loggedIn && owner.userInfo != null && userData.data != null) ? UserData.UserInfo.mergeUserInfo(owner.userInfo, userData.data) : true;
        if (!isSame) {
            Logger.logDebug(UserCenterFragment.class, "不同---------");
        }
        Logger.logDebug(UserCenterFragment2.class, "isLogin =====------- " + owner.loggedIn);

        // Example: a user not yet logged in always takes this branch, while a logged-in user with
        // unchanged info skips it unless refreshUserInfo was set.
        if ((!isSame && owner.loggedIn) || !owner.loggedIn || owner.refreshUserInfo) {
            Logger.logDebug(UserCenterFragment.class, "!isSame && isLogin || !isLogin-----");
            owner.loggedIn = true;
            owner.refreshUserInfo = false;
            owner.userInfo = userData.data;
            owner.refreshUserView();
            DeviceInfo.saveUserInfo(owner.userInfo);
        }
    }

    @Override
    public void onError(int errtype, String errmsg) {
        super.onError(errtype, errmsg);
        if (errtype == 10007) {
            owner.loggedIn = false;
            ToastUtils.showToast(errmsg);
            owner.refreshUserView();
        }
    }

    @Override
    public void onFailure(int code, String msg, Throwable err) {
        super.onFailure(code, msg, err);
        if (code == 10007) {
            owner.loggedIn = false;
            ToastUtils.showToast(msg);
            owner.refreshUserView();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stores the final value of loggedIn, including a logout caused by a 10007 error.
        SharedPreferenceHelper.putBoolean("user_login", owner.loggedIn);
        if (!owner.loggedIn) {// 未登录时清除ticket
            SharedPreferenceHelper.putString("ticket", "");
        }
        if (TextUtils.isEmpty(owner.memberCenterUrl)) {
            owner.memberCenterUrl = ServerUrls.payProductUrl;
        }
    }

    @Override
    public void onSuccess(JsonEntity res) {
        UserData entity = (UserData) res;
        onUserDataLoaded(entity);
    }
}
