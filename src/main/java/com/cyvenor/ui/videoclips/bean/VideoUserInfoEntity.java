/*
 * Answers UserInfoProvider queries from the UserManager singleton. Each getter fetches the current
 * UserInfo anew and returns its field only when that object exists and reports logged in;
 * otherwise it returns an empty string rather than null.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.cyvenor.noah.libp_interface.user.UserInfoProvider;

/**
 * 个人中心视频实现用户信息实体类
 */

public class VideoUserInfoEntity implements UserInfoProvider {

    @Override
    public String getUid() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Both checks are needed: a null user and a present but logged-out user both fall through
        // to the empty result.
        if (userInfo != null && userInfo.isLogined()) {
            return userInfo.uuid;
        }
        return "";
    }

    @Override
    public String getToken() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The token handed out is the ticket field.
        if (userInfo != null && userInfo.isLogined()) {
            return userInfo.ticket;
        }
        return "";
    }

    @Override
    public String getName() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            return userInfo.nickname;
        }
        return "";
    }

    @Override
    public String getAvatar() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            return userInfo.getAvatar();
        }
        return "";
    }
}
