package com.cyvenor.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallerel.imgo.share.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.lang.ref.WeakReference;

/**
 * Signs in to Weibo for a share, then hands the share's extras (title, desc, img, action) on to
 * ShareWeiboActivity. A refused or failed sign-in closes the screen.
 */
public class WeiboLoginActivity extends Activity {
    private SsoHandler mSsoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthInfo authInfo = new AuthInfo(getApplicationContext(), "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "all");
        mSsoHandler = new SsoHandler(this, authInfo);
        mSsoHandler.authorize(new AuthListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    void onAuthorized(Oauth2AccessToken token) {
        if (token != null && token.isSessionValid()) {
            AccessTokenKeeper.writeSinaAccessToken(this, token);
            Intent intent = new Intent(this, ShareWeiboActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }

    private static final class AuthListener implements WeiboAuthListener {
        private final WeakReference<WeiboLoginActivity> mActivity;

        AuthListener(WeiboLoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Bundle bundle) {
            WeiboLoginActivity activity = mActivity.get();
            if (activity != null) {
                activity.onAuthorized(bundle == null ? null : Oauth2AccessToken.parseAccessToken(bundle));
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            WeiboLoginActivity activity = mActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onCancel() {
            WeiboLoginActivity activity = mActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
