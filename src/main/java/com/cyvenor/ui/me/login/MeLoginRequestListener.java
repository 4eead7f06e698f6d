/*
 * Turns the outcomes of the login-related network requests into messages for MeLoginPresenter.
 * Each network listener first writes to MeLoginCache (encryption key, ticket, login flag or
 * captcha flags) and then, if the presenter is still available, wraps the outcome in a result
 * object. The result goes out through the presenter's obtainMessage/sendMessage with a fixed what
 * code: 1 for the encryption key, 2 for login, 3 for user info, 4 for SMS verify, 5 for mobile
 * code and 6 for third-party login. When the presenter is gone, the cache writes still happen but
 * the message is dropped. The request type string passes from the constructor into the result and
 * is cleared once onFinish has run.
 */
package com.cyvenor.ui.me.login;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.network.callback.NoTmpRequestListener;
import com.rallerel.imgo.network.callback.ReferenceCompatibleNetRequestListener;
import com.rallerel.imgo.login.MeLoginCache;
import com.cyvenor.net.entity.CompatEmptyEntity;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.net.entity.VerifySmsEntity;
import com.cyvenor.ui.me.CompatNetRequestResult;
import com.cyvenor.ui.me.login.thirdparty.ThirdPartyAppLogin;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 登陆事件请求监听
 */
final class MeLoginRequestListener {

    private static final String TAG = "MeLoginRequestListener";
    private static final boolean DEBUG = false;

    private MeLoginRequestListener() {
    }

    /**
     * 登陆请求后数据结果
     */
    public static final class UserLoginResult extends CompatNetRequestResult<UserLoginEntity> {
        /**
         * 请求类型
         */
        private String mType;

        public UserLoginResult(UserLoginEntity data, int statusCode, String errorMsg) {
            super(data, statusCode, errorMsg);
        }

        /**
         * Returns the type that UserLoginRequestListener copies in before sending the result. The
         * constructor never sets it, so it stays null for a result built any other way.
         */
        public String getType() {
            return mType;
        }
    }

    /**
     * 获取用户资料请求后数据结果
     */
    public static final class UserInfoResult extends CompatNetRequestResult<UserLoginEntity> {
        /**
         * 请求类型
         */
        private String mType;

        public UserInfoResult(UserLoginEntity data, int statusCode, String errorMsg) {
            super(data, statusCode, errorMsg);
        }

        /**
         * Same as UserLoginResult.getType, but filled in by UserInfoRequestListener.
         */
        public String getType() {
            return mType;
        }
    }

    /**
     * 第三方登录请求结果数据封装
     */
    public static final class ThirdPartyLoginResult {
        /** 错误码 */
        public byte errorCode;

        /**
         * 错误消息
         */
        public String errorMessage;

        /** 拓展数据 */
        public Object ext;
    }

    /**
     * 手机验证返回实体
     */
    public static final class VerifySmsResult extends CompatNetRequestResult<VerifySmsEntity> {
        public VerifySmsResult(VerifySmsEntity data, int statusCode, String errorMsg) {
            super(data, statusCode, errorMsg);
        }
    }

    /**
     * 验证码结果返回数据
     */
    public static final class MobileCodeResult extends CompatNetRequestResult<CompatEmptyEntity> {
        public MobileCodeResult(CompatEmptyEntity data, int statusCode, String errorMsg) {
            super(data, statusCode, errorMsg);
        }
    }

    /**
     * 登陆加密KEY请求结果数据
     */
    public static final class EncryptionKeyResult {
        /**
         * 登陆类型
         */
        public String type;
        /**
         * Stays null when onSuccess never ran or the response yielded no key, so a receiver must
         * check it before use.
         */
        public String key;
    }

    /**
     * 登陆密钥请求
     */
    public static final class EncryptionKeyRequestListener extends NoTmpRequestListener<String> {

        /**
         * Held weakly so a pending key request does not keep the presenter alive; if the presenter
         * has been collected, onFinish sends nothing.
         */
        private WeakReference<MeLoginPresenter> mPresenterRef;
        /**
         * Created in the constructor with the type, completed by onSuccess, handed out in onFinish
         * and then nulled, so it serves one request.
         */
        private EncryptionKeyResult mResult;

        public EncryptionKeyRequestListener(MeLoginPresenter presenter, String type) {
            mPresenterRef = new WeakReference<>(presenter);
            mResult = new EncryptionKeyResult();
            mResult.type = type;
        }

        @Override
        public void onSuccess(String object) {
            // MeLoginUtil cuts the key out of the raw response text. A blank or too-short response
            // gives null or empty, and then neither the result nor the cache gets a key.
            String key = MeLoginUtil.resolveEncryptionKey(object);
            if (!TextUtils.isEmpty(key)) {
                mResult.key = key;
                MeLoginCache.setEncryptionKey(key);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, String extraMsg) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String reason, Throwable exception) {
        }

        /**
         * Sends the result with what code 1 whether the request succeeded or not. After an error
         * or failure the result carries only the type.
         */
        @Override
        public void onFinish() {
            try {
                if (mPresenterRef == null) {
                    return;
                }
                MeLoginPresenter presenter = mPresenterRef.get();
                if (presenter == null) {
                    return;
                }
                Message msg = presenter.obtainMessage(1);
                msg.obj = mResult;
                presenter.sendMessage(msg);
            } finally {
                // Runs on the early returns too and drops the result reference. A second onFinish
                // call would then send a null obj.
                mResult = null;
            }
        }
    }

    /**
     * 获取用户资料请求类
     */
    public static final class UserInfoRequestListener extends
            ReferenceCompatibleNetRequestListener<MeLoginPresenter, UserLoginEntity> {

        /**
         * Type of the user-info request; it is copied into the result and then cleared in
         * onFinish.
         */
        private String mType;

        public UserInfoRequestListener(MeLoginPresenter p, String type) {
            super(p);
            mType = type;
        }

        @Override
        protected void onFinish(@Nullable MeLoginPresenter p, UserLoginEntity data) {
            // A body with data signs the user in fully through MeLoginUtil.login. Otherwise the
            // cached login flag is cleared and the ticket is set to the empty string.
            if (data != null && data.data != null) {
                MeLoginUtil.login(data);
            } else {
                MeLoginCache.setUserLoginFlag(false);
                MeLoginCache.setUserLoginTicket("");
            }
            int statusCode = getStatusCode();
            // A status code of 10012 turns on the login captcha flag in the cache; the check
            // avoids rewriting the flag when it is already set.
            if (10012 == statusCode) {
                if (!MeLoginCache.isLoginCaptcha()) {
                    MeLoginCache.setLoginCaptcha(true);
                }
            }
            // The cache work above is done even when the presenter is gone; only the message is
            // skipped.
            if (p == null) {
                mType = null;
                return;
            }
            try {
                // The result is built from getErrorCode() and the error message, given the type,
                // and sent with what code 3.
                UserInfoResult result =
                        new UserInfoResult(data, getErrorCode(), getErrorMessage());
                result.mType = mType;
                Message msg = p.obtainMessage(3);
                msg.obj = result;
                p.sendMessage(msg);
            } finally {
                mType = null;
            }
        }
    }

    /**
     * 登陆请求处理监听类
     */
    public static final class UserLoginRequestListener extends
            ReferenceCompatibleNetRequestListener<MeLoginPresenter, UserLoginEntity> {

        /**
         * Type of the login request, passed on to the result.
         */
        private String mType;

        public UserLoginRequestListener(MeLoginPresenter p, String type) {
            super(p);
            mType = type;
        }

        @Override
        protected void onFinish(@Nullable MeLoginPresenter p, UserLoginEntity data) {
            // Only the ticket is cached here. This listener neither sets the login flag nor copies
            // user data into the session.
            if (data != null && data.data != null) {
                MeLoginCache.setUserLoginTicket(data.data.ticket);
            }
            int statusCode = getStatusCode();
            // Same 10012 rule as the user-info listener: it switches on the login captcha flag.
            if (10012 == statusCode) {
                if (!MeLoginCache.isLoginCaptcha()) {
                    MeLoginCache.setLoginCaptcha(true);
                }
            }
            if (p == null) {
                mType = null;
                return;
            }
            try {
                // Sent with what code 2, carrying getStatusCode(), the error message and the type.
                UserLoginResult result =
                        new UserLoginResult(data, getStatusCode(), getErrorMessage());
                result.mType = mType;
                Message msg = p.obtainMessage(2);
                msg.obj = result;
                p.sendMessage(msg);
            } finally {
                mType = null;
            }
        }
    }

    /**
     * 验证码请求处理监听类
     */
    public static final class VerifySmsRequestListener extends
            ReferenceCompatibleNetRequestListener<MeLoginPresenter, VerifySmsEntity> {

        public VerifySmsRequestListener(MeLoginPresenter p) {
            super(p);
        }

        @Override
        protected void onFinish(@Nullable MeLoginPresenter p, VerifySmsEntity data) {
            // For SMS verification, a 10012 status sets the register captcha flag, not the login
            // one.
            int statusCode = getStatusCode();
            if (10012 == statusCode) {
                if (!MeLoginCache.isRegisterCaptcha()) {
                    MeLoginCache.setRegisterCaptcha(true);
                }
            }
            if (p == null) {
                return;
            }
            // Sent with what code 4; this listener has no type to carry.
            VerifySmsResult result = new VerifySmsResult(data, getStatusCode(), getErrorMessage());
            Message msg = p.obtainMessage(4);
            msg.obj = result;
            p.sendMessage(msg);
        }
    }

    /**
     * 验证码请求处理监听类
     */
    public static final class MobileCodeRequestListener extends
            ReferenceCompatibleNetRequestListener<MeLoginPresenter, CompatEmptyEntity> {

        /**
         * 请求类型, "login" 或 "reg"
         */
        private String mType;

        public MobileCodeRequestListener(MeLoginPresenter p, String type) {
            super(p);
            mType = type;
        }

        @Override
        protected void onFinish(@Nullable MeLoginPresenter p, CompatEmptyEntity data) {
            int statusCode = getStatusCode();
            if (10012 == statusCode) {
                // On 10012 the type chooses the flag: "reg" sets the register captcha, "login"
                // sets the login-mobile captcha, and a null or other type sets neither.
                if ("reg".equals(mType)) {
                    if (!MeLoginCache.isRegisterCaptcha()) {
                        MeLoginCache.setRegisterCaptcha(true);
                    }
                } else if ("login".equals(mType)) {
                    if (!MeLoginCache.isLoginMobileCaptcha()) {
                        MeLoginCache.setLoginMobileCaptcha(true);
                    }
                }
            }
            if (p == null) {
                mType = null;
                return;
            }
            try {
                MobileCodeResult result =
                        new MobileCodeResult(data, getStatusCode(), getErrorMessage());
                // Success is taken from isSuccess() and set on the result, which is then sent with
                // what code 5.
                result.setSuccess(isSuccess());
                Message msg = p.obtainMessage(5);
                msg.obj = result;
                p.sendMessage(msg);
            } finally {
                mType = null;
            }
        }
    }

    /**
     * 第三方登陆回调
     */
    public static final class ThirdPartyLoginCallback implements ThirdPartyAppLogin
            .OnResultCallback {

        /**
         * Weak reference, so a pending third-party login does not hold the presenter; once the
         * presenter is collected, the result is dropped.
         */
        private Reference<MeLoginPresenter> mRef;

        public ThirdPartyLoginCallback(MeLoginPresenter p) {
            mRef = new WeakReference<>(p);
        }

        /**
         * Copies the error code, reason and ext unchanged into a ThirdPartyLoginResult and sends
         * it with what code 6. Unlike the network listeners, it writes nothing to the cache.
         */
        @Override
        public void onResult(byte error, @Nullable String reason, @Nullable Object ext) {
            MeLoginPresenter p = null;
            if (mRef != null) {
                p = mRef.get();
            }
            if (p == null) {
                return;
            }
            ThirdPartyLoginResult result = new ThirdPartyLoginResult();
            result.errorCode = error;
            result.errorMessage = reason;
            result.ext = ext;
            Message msg = p.obtainMessage(6);
            msg.obj = result;
            p.sendMessage(msg);
        }
    }
}
