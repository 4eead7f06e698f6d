/*
 * Handles the reply to UserCenterFragment.fetchUserInfo. It merges or replaces the fragment's user
 * info, then saves it and redraws the header when it changed. Error code 10007 is treated as
 * logged out. At the end it stores the login flag and clears the saved ticket when logged out.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class UserInfoCallback extends ResponseCallback {

    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUserInfo(UserData response) {
        // Set even when nothing changed, which lets the header click open edit info.
        fragment.userInfoLoaded = true;
        boolean isSame = true;
        if (fragment.loggedIn && fragment.userInfo != null && response.data != null) {
            // mergeUserInfo returns true when the stored info already matches the response.
            isSame = UserData.UserInfo.mergeUserInfo(fragment.userInfo, response.data);
            if(!isSame){
                Logger.logDebug(UserCenterFragment.class, "不同---------");  
            }
        }
        // Equivalent to !isSame || !loggedIn: a logged-out fragment always takes the server data,
        // while a logged-in one saves and redraws only when the merge found a difference.
        if ((!isSame && fragment.loggedIn) || !fragment.loggedIn) {
            Logger.logDebug(UserCenterFragment.class, "!isSame && isLogin || !isLogin-----");  
            fragment.loggedIn = true; 
            fragment.userInfo = response.data; 
            DeviceInfo.saveUserInfo(fragment.userInfo);
            fragment.refreshUserUI();
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if(code == 10007)
        {
            fragment.loggedIn = false;
            fragment.refreshUserUI();
        }
    }

    @Override
    public void onFailure(int code, String msg, Throwable e) {
        super.onFailure(code, msg, e);
        if(code == 10007)
        {
            fragment.loggedIn = false;
            fragment.refreshUserUI();
        }
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
        // The stored flag is whatever the handlers above left in loggedIn.
        SharedPreferenceHelper.putBoolean("user_login", fragment.loggedIn);
        if(!fragment.loggedIn) SharedPreferenceHelper.putString("ticket", "");
    }

    @Override
    public void onSuccess(JsonEntity response) {
         handleUserInfo((UserData) response);
    }

}
