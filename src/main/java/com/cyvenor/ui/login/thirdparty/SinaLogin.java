package com.cyvenor.ui.login.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.ApkUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Sign-in with Weibo through the Weibo SDK: its access token becomes the token.
 */
public class SinaLogin extends ThirdPartyLogin implements WeiboAuthListener {
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    @Nullable
    private SsoHandler ssoHandler;

    @Override
    public int getPlatform() {
        return PLATFORM_WEIBO;
    }

    @Override
    public boolean startLogin() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ssoHandler = new SsoHandler(activity, new AuthInfo(activity, ApkUtil.getMetaData("weibo.apk.key"), REDIRECT_URL, "all"));
        ssoHandler.authorize(this);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken == null || !accessToken.isSessionValid()) {
            failed(null);
            return;
        }
        ThirdPartyToken token = new ThirdPartyToken();
        token.rtype = "weibo";
        token.openId = accessToken.getUid();
        token.accessToken = accessToken.getToken();
        token.expiresTime = String.valueOf(accessToken.getExpiresTime());
        deliver(ThirdPartyErrorCode.SUCCESS, null, token);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        failed(e == null ? null : e.getMessage());
    }

    @Override
    public void onCancel() {
        cancelled();
    }

    @Override
    public void destroy() {
        ssoHandler = null;
        super.destroy();
    }
}
