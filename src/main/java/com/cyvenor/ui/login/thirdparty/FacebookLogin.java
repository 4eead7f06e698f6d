package com.cyvenor.ui.login.thirdparty;

import android.app.Activity;

/**
 * Sign-in with Facebook: this build carries no Facebook SDK, so the sign-in cannot start and ends as failed.
 */
public class FacebookLogin extends ThirdPartyLogin {

    @Override
    public int getPlatform() {
        return PLATFORM_FACEBOOK;
    }

    @Override
    public boolean startLogin() {
        Activity activity = getActivity();
        failed(activity == null ? null : activity.getString(com.rallerel.imgo.activity.R.string.me_login_thirdparty_toast_error_uninstall, "Facebook"));
        return false;
    }
}
