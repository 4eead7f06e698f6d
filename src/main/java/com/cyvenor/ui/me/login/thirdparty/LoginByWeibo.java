/*
 * Runs Weibo single sign-on and converts the returned Bundle into an AuthorizeToken. _authorize
 * builds an SsoHandler bound to the live host activity and starts authorization with a listener.
 * The host must forward onActivityResult here so the handler can finish, and the handler is
 * dropped afterwards. The listener holds this object weakly, maps completion, exception and cancel
 * onto SUCCESS, FAILURE or CANCEL, and detaches after its first callback.
 */
package com.cyvenor.ui.me.login.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.ImgoApplication;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class LoginByWeibo extends ThirdPartyAppLogin {
    private SsoHandler mSsoHandler;

    public LoginByWeibo() {
        super(App.Weibo);
    }

    @Override
    public boolean isAppInstalled() {
        // A new share API object is created on each call just to query install state.
        IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(ImgoApplication.getContext(),
                "YOUR_WEIBO_APP_KEY");
        return weiboAPI.isWeiboAppInstalled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only while a handler exists. Nulling it afterwards makes a second forwarded result
        // a no-op.
        if (null != mSsoHandler) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            mSsoHandler = null;
        }
    }

    @Override
    protected boolean _authorize() {
        boolean result;
        // A null handler means the host activity is missing or finishing, which is reported as
        // failure instead of starting authorization.
        mSsoHandler = createHandler();

        if (null == mSsoHandler) {
            result = false;
            onResultCallback(ErrorCode.FAILURE, null);
        } else {
            result = true;
            mSsoHandler.authorize(new InnerAuthListener(this));
        }

        return result;
    }

    /**
     * Returns null when the host activity was never set, has been collected, or is finishing,
     * since the handler needs a live activity.
     */
    private SsoHandler createHandler() {
        SsoHandler handler = null;
        Activity act = getHostActivity();

        if (null == act || act.isFinishing()) {
            // 宿主已失效
        } else {
            final AuthInfo authInfo = new AuthInfo(ImgoApplication.getContext(),
                    "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html",
                    "all");
            handler = new SsoHandler(act, authInfo);
        }

        return handler;
    }

    // 弱引用持有登录对象，回调结束后自动释放
    private static final class InnerAuthListener implements WeiboAuthListener {
        /**
         * Cleared by detach, so callbacks after the first find no login object and do nothing.
         */
        private Reference<LoginByWeibo> mRef;

        public InnerAuthListener(LoginByWeibo login) {
            mRef = new WeakReference<>(login);
        }

        @Override
        public void onComplete(Bundle bundle) {
            try {
                LoginByWeibo login = getLogin();

                if (null == login) {
                    return;
                }

                if (null == bundle) {
                    login.onResultCallback(ErrorCode.FAILURE, null);
                } else {
                    Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
                    // For an invalid session, the Bundle's "code" value, when present, is
                    // formatted into the error text. Otherwise a null message lets the base class
                    // fall back to its default failure text.
                    if (!accessToken.isSessionValid()) {
                        String code = bundle.getString("code");
                        String message = TextUtils.isEmpty(code) ? null : ImgoApplication.getContext()
                                .getString(R.string.me_login_thirdparty_toast_error_code, code);
                        login.onResultCallback(ErrorCode.FAILURE,
                                TextUtils.isEmpty(message) ? null : message,
                                null);
                    } else {
                        AuthorizeToken token = new AuthorizeToken();
                        token.access_token = accessToken.getToken();
                        token.openId = accessToken.getUid();
                        // Integer division by 1000, so any value under 1000 becomes 0 and makes
                        // isValid fail.
                        token.expires_time = (accessToken.getExpiresTime() / 1000);
                        token.loginType = "weibo";

                        if (token.isValid()) {
                            login.onResultCallback(ErrorCode.SUCCESS, token);
                        } else {
                            login.onResultCallback(ErrorCode.FAILURE, null);
                        }
                    }
                }
            } finally {
                // Running in finally releases the reference even after the early return.
                detach();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            try {
                LoginByWeibo login = getLogin();

                if (null == login) {
                    return;
                }

                // A non-empty exception message overrides the default failure text.
                login.onResultCallback(ErrorCode.FAILURE,
                        (null == e ? null : e.getMessage()),
                        null);
            } finally {
                detach();
            }
        }

        @Override
        public void onCancel() {
            try {
                LoginByWeibo login = getLogin();

                if (null == login) {
                    return;
                }

                login.onResultCallback(ErrorCode.CANCEL, null);
            } finally {
                detach();
            }
        }

        private LoginByWeibo getLogin() {
            return (null == mRef ? null : mRef.get());
        }

        private void detach() {
            if (null != mRef) {
                mRef.clear();
                mRef = null;
            }
        }
    }
}
