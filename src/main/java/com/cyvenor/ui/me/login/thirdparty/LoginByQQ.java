/*
 * Runs QQ login through the Tencent SDK and turns its reply into an AuthorizeToken for the base
 * class callback. The base authorize calls _authorize, which creates the SDK instance and starts
 * login from the host activity with a listener. The host must then forward onActivityResult here,
 * which hands the result data and listener to the SDK and drops both references. The listener
 * holds this object weakly, reports success, failure or cancel through onResultCallback, and
 * detaches itself after its first callback.
 */
package com.cyvenor.ui.me.login.thirdparty;

import android.content.Intent;

import com.rallerel.imgo.util.CommonUtil;
import com.cyvenor.ui.ImgoApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginByQQ extends ThirdPartyAppLogin {
    /**
     * Package name looked up among installed packages to decide whether QQ is present.
     */
    private static final String PKG_NAME = "com.tencent.mobileqq";
    private Tencent mTencent;
    private InnerUiListener mListener;

    public LoginByQQ() {
        super(App.QQ);
    }

    @Override
    public boolean isAppInstalled() {
        return CommonUtil.isPkgInstalled(ImgoApplication.getContext(), PKG_NAME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only after _authorize created an instance. Both fields are then cleared, so a
        // second forwarded result is ignored.
        if (null != mTencent) {
            mTencent.handleLoginData(data, mListener);
            mTencent = null;
            mListener = null;
        }
    }

    @Override
    protected boolean _authorize() {
        boolean result;
        // A null instance is reported as failure at once instead of launching login.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                ImgoApplication.getContext());

        if (null == mTencent) {
            result = false;
            onResultCallback(ErrorCode.FAILURE, null);
        } else {
            result = true;
            // Keeping the listener in a field lets onActivityResult pass the same object to
            // handleLoginData.
            mListener = new InnerUiListener(this);
            mTencent.login(getHostActivity(), "all", mListener);
        }

        return result;
    }

    // 弱引用持有登录对象，回调结束后自动释放
    private static final class InnerUiListener implements IUiListener {
        /**
         * Cleared by detach, so after the first callback any later one finds no login object and
         * does nothing.
         */
        private Reference<LoginByQQ> mRef;

        public InnerUiListener(LoginByQQ login) {
            mRef = new WeakReference<>(login);
        }

        @Override
        public void onComplete(Object response) {
            try {
                LoginByQQ login = getLogin();

                if (null == login) {
                    return;
                }

                // Any response that is not a JSON object is reported as failure with no token.
                if (null == response || !(response instanceof JSONObject)) {
                    login.onResultCallback(ErrorCode.FAILURE, null);
                    return;
                }

                JSONObject jsonObject = (JSONObject) response;
                String access_token = null;
                String openId = null;
                long expires_time = 0;

                // Each value is read only if present. A missing or unreadable value stays null or
                // 0, which later makes isValid fail.
                if (jsonObject.has("access_token")) {
                    try {
                        access_token = jsonObject.getString("access_token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObject.has("openid")) {
                    try {
                        openId = jsonObject.getString("openid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObject.has("expires_in")) {
                    try {
                        expires_time = jsonObject.getLong("expires_in");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // For example, a reply with access_token and openid but no expires_in leaves
                // expires_time at 0, so isValid returns false and FAILURE is sent.
                AuthorizeToken token = new AuthorizeToken();
                token.access_token = access_token;
                token.openId = openId;
                token.expires_time = expires_time;
                token.loginType = "qq";

                if (token.isValid()) {
                    login.onResultCallback(ErrorCode.SUCCESS, token);
                } else {
                    login.onResultCallback(ErrorCode.FAILURE, null);
                }
            } finally {
                // Running in finally releases the reference even after an early return or an
                // exception.
                detach();
            }
        }

        @Override
        public void onError(UiError uiError) {
            try {
                LoginByQQ login = getLogin();

                if (null == login) {
                    return;
                }

                // A non-empty SDK error message replaces the default failure text that the base
                // class would otherwise choose.
                login.onResultCallback(ErrorCode.FAILURE,
                        (null == uiError ? null : uiError.errorMessage),
                        null);
            } finally {
                detach();
            }
        }

        @Override
        public void onCancel() {
            try {
                LoginByQQ login = getLogin();

                if (null == login) {
                    return;
                }

                login.onResultCallback(ErrorCode.CANCEL, null);
            } finally {
                detach();
            }
        }

        /**
         * Returns null once detached or once the login object has been garbage collected.
         */
        private LoginByQQ getLogin() {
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
