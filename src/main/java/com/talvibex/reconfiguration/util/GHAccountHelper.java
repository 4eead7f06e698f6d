/*
 * Static facade over the account libraries. Login checks and login screens pass straight to
 * GHAccountUtils, while remote user info and clearing go to GHMghyUtils. One overload instead
 * copies the session user held by UserManager into a GHUserInfo. The constructor throws, so the
 * class is never instantiated.
 */
package com.talvibex.reconfiguration.util;

import android.app.Activity;
import android.content.Context;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.talvibex.account.GHAccountUtils;
import com.talvibex.account.GHMghyUtils;
import com.talvibex.account.GHUserInfo;

/**
 * 账号相关辅助类
 *
 */
public final class GHAccountHelper {

    private GHAccountHelper() {
        throw new AssertionError();
    }

    public static boolean isLogin(Context context) {
        return GHAccountUtils.isLogin(context);
    }

    /**
     * 芒果游戏打开登录界面，支持游戏
     */
    public static void openLoginForResult(Activity activity, int requestCode) {
        GHAccountUtils.openLoginForResult(activity, requestCode);
    }

    /**
     * 核心模块中，登录
     */
    public static void openLogin(Context context) {
        GHAccountUtils.openLogin(context);
    }
    /**
     * 获取用户信息
     */
    public static GHUserInfo getUserInfoFormRemote(Context context) {
        return GHMghyUtils.getUserInfo(context);
    }

    public static void clearUserInfo(Context context) {
        GHMghyUtils.clearUserInfo(context);
    }

    /**
     * Builds the result from UserManager's in-memory user rather than a network call. The user
     * name comes from the mobile field and the avatar from its xl entry, so a user with a non-null
     * avatar must be present.
     */
    public static GHUserInfo getUserInfoFromRemote(){
        UserInfo HUserInfo = UserManager.getInstance().getUserInfo();
        GHUserInfo GHUserInfo = new GHUserInfo();
        GHUserInfo.setAvatar(HUserInfo.avatar.xl);
        GHUserInfo.setNickName(HUserInfo.nickname);
        GHUserInfo.setSex(HUserInfo.sex);
        GHUserInfo.setTicket(HUserInfo.ticket);
        GHUserInfo.setUserName(HUserInfo.mobile);
        GHUserInfo.setUuid(HUserInfo.uuid);
        return GHUserInfo;
    }
}
