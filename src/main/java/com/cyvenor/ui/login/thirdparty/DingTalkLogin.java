package com.cyvenor.ui.login.thirdparty;

import android.app.Activity;

/**
 * Sign-in with DingTalk: this build carries no DingTalk SDK, so the sign-in cannot start and ends as failed.
 */
public class DingTalkLogin extends ThirdPartyLogin {

    @Override
    public int getPlatform() {
        return PLATFORM_DINGTALK;
    }

    @Override
    public boolean startLogin() {
        Activity activity = getActivity();
        failed(activity == null ? null : activity.getString(com.rallerel.imgo.activity.R.string.me_login_thirdparty_toast_error_uninstall, "DingTalk"));
        return false;
    }
}
