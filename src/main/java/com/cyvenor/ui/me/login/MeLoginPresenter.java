/*
 * Drives the login screen's account work: password login, login by mobile code, SMS verification
 * followed by mobile registration, and QQ, WeChat and Weibo authorization. Each flow reports back
 * to MeLoginView through onStatusChanged, with a status byte and an optional Bundle. Requests go
 * out through mRequester, and onHandleMessage routes their results by the message's what value to
 * a handle method. Passwords are encrypted with a public key held in MeLoginCache; when no key is
 * cached, the request is parked in a field, the key is fetched, and handleEncryptionKey replays
 * the parked call. Login success is reported only from handleUserInfo, after a follow-up user-info
 * request.
 */
package com.cyvenor.ui.me.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.Base64;
import com.rallerel.imgo.util.BaseUtil;
import com.rallerel.imgo.login.MeLoginCache;
import com.cyvenor.net.entity.CompatEmptyEntity;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.net.entity.VerifySmsEntity;
import com.cyvenor.ui.base.MVPBasePresenter;
import com.cyvenor.ui.me.CompatNetRequestResult;
import com.cyvenor.ui.me.login.exception.MeLoginExceptionEntity;
import com.cyvenor.ui.me.login.thirdparty.LoginByQQ;
import com.cyvenor.ui.me.login.thirdparty.LoginByWeChat;
import com.cyvenor.ui.me.login.thirdparty.LoginByWeibo;
import com.cyvenor.ui.me.login.thirdparty.ThirdPartyAppLogin;

/**
 * Presenter for {@link MeLoginView}.
 */
final class MeLoginPresenter extends MVPBasePresenter<MeLoginView> {

    private static final boolean DEBUG = false;
    private static final String TAG = "MeLoginPresenter";

    /**
     * Password-login parameters parked by requestLogin while the encryption key is fetched.
     * handleEncryptionKey replays them and then clears the field.
     */
    private RequestLoginParams mCacheRequestLoginParam;
    /**
     * Mobile number accepted by requestVerifySms. requestMobileReg sends it, so registration must
     * come after a verify-sms call.
     */
    private String mVerifySmsMobile;
    /**
     * Content returned by a successful verify-sms reply, set in handleVerifySms. requestMobileReg
     * refuses to run while this is empty.
     */
    private String mVerifySmsContent;
    /**
     * Registration password parked while the encryption key is fetched, mirroring
     * mCacheRequestLoginParam for the "reg" flow.
     */
    private String mVerifySmsPassword;
    /**
     * Uptime of the last time requestCaptcha handed out a URL. It starts at 0 and only moves when
     * a URL is actually returned.
     */
    private long mLastRequestCaptchaMillis;

    /**
     * Set while a WeChat authorization is outstanding. onResume reads it to pick up the code left
     * in MeLoginCache and then resets it.
     */
    private boolean mLoginByWeChat;
    private boolean mLoginByQQ;
    private boolean mLoginByWeibo;
    /**
     * Third-party login whose authorize call succeeded. It is kept only so onActivityResult can
     * forward one result to it.
     */
    private ThirdPartyAppLogin mThirdPartyLogin;

    /**
     * What-values that onHandleMessage dispatches on. Each expects msg.obj to be null or the
     * matching MeLoginRequestListener result type.
     */
    protected static final byte MSG_HANDLE_ENCRYPTION_KEY = 1;
    protected static final byte MSG_HANDLE_USER_LOGIN = 2;
    protected static final byte MSG_HANDLE_USER_INFO = 3;
    protected static final byte MSG_HANDLE_VERIFY_SMS = 4;
    protected static final byte MSG_HANDLE_MOBILE_CODE = 5;
    protected static final byte MSG_HANDLE_THIRDPARTY_LOGIN = 6;

    public MeLoginPresenter(MeLoginView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        // Drops the parked credentials and SMS state so nothing outlives the screen. The three
        // third-party flags are left as they are.
        mCacheRequestLoginParam = null;
        mVerifySmsPassword = null;
        mVerifySmsMobile = null;
        mVerifySmsContent = null;
        mThirdPartyLogin = null;
        super.onDestroy();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // A null obj is passed on as null, and each handler treats null as a failure. An
        // unrecognised what value is ignored.
        switch (msg.what) {

            case MSG_HANDLE_ENCRYPTION_KEY:
                MeLoginRequestListener.EncryptionKeyResult encryptionKeyResult = null;
                if (msg.obj != null) {
                    encryptionKeyResult = (MeLoginRequestListener.EncryptionKeyResult) msg.obj;
                }
                handleEncryptionKey(encryptionKeyResult);
                break;

            case MSG_HANDLE_USER_LOGIN:
                MeLoginRequestListener.UserLoginResult userLoginResult = null;
                if (msg.obj != null) {
                    userLoginResult = (MeLoginRequestListener.UserLoginResult) msg.obj;
                }
                handleUserLogin(userLoginResult);
                break;

            case MSG_HANDLE_USER_INFO:
                MeLoginRequestListener.UserInfoResult userInfoResult = null;
                if (msg.obj != null) {
                    userInfoResult = (MeLoginRequestListener.UserInfoResult) msg.obj;
                }
                handleUserInfo(userInfoResult);
                break;

            case MSG_HANDLE_VERIFY_SMS:
                MeLoginRequestListener.VerifySmsResult verifySmsResult = null;
                if (msg.obj != null) {
                    verifySmsResult = (MeLoginRequestListener.VerifySmsResult) msg.obj;
                }
                handleVerifySms(verifySmsResult);
                break;

            case MSG_HANDLE_MOBILE_CODE:
                MeLoginRequestListener.MobileCodeResult mobileCodeResult = null;
                if (msg.obj != null) {
                    mobileCodeResult = (MeLoginRequestListener.MobileCodeResult) msg.obj;
                }
                handleMobileCode(mobileCodeResult);
                break;

            case MSG_HANDLE_THIRDPARTY_LOGIN:
                MeLoginRequestListener.ThirdPartyLoginResult thirdPartyLoginResult = null;
                if (msg.obj != null) {
                    thirdPartyLoginResult = (MeLoginRequestListener.ThirdPartyLoginResult) msg.obj;
                }
                handleThirdPartyLogin(thirdPartyLoginResult);
                break;

            default:
                break;
        }
    }

    /**
     * Resets the login-captcha flag, so the first password login does not require a captcha. It
     * then reports status 6 with the cached account and nickname when both are non-empty, and
     * status 5 with no bundle otherwise.
     */
    public void onCreate() {
        MeLoginCache.setLoginCaptcha(false);
        MeLoginView view = getView();
        if (view != null) {
            String account = MeLoginCache.getUserName();
            String nickname = MeLoginCache.getUserNickname();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(nickname)) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_account", account);
                bundle.putString("extra_nickname", nickname);
                view.onStatusChanged((byte) 6, bundle);
            } else {
                view.onStatusChanged((byte) 5, null);
            }
        }
    }

    @Override
    public void onResume() {
        // With no requester nothing runs here, and the third-party flags stay set until a later
        // resume finds one.
        if (mRequester != null) {
            MeLoginView view = getView();
            if (view != null) {
                // QQ and Weibo results arrive through their callback, so returning here only
                // reports status 4 and clears the flag, keeping a later resume from repeating it.
                if (mLoginByQQ) {
                    view.onStatusChanged((byte) 4, null);
                    mLoginByQQ = false;
                } else if (mLoginByWeChat) {
                    // The WeChat app hands back its authorization code through the cache.
                    String wechatCode = MeLoginCache.getLoginByWeChatCode();
                    // An empty code means the WeChat app returned without authorizing, so status 4
                    // is reported and no request is sent.
                    if (TextUtils.isEmpty(wechatCode)) {
                        view.onStatusChanged((byte) 4, null);
                    } else {
                        view.onStatusChanged((byte) 3, null);
                        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
                        params.put("code", wechatCode);
                        mRequester.getCompatible(VOLLEY_RQ_TAG, false,
                                "https://mobile.api.videosite.example/wechat/Wechatlogin", params,
                                UserLoginEntity.class,
                                new MeLoginRequestListener.UserLoginRequestListener(this, "wechat"));
                        // The code is consumed here, so a later resume cannot send it a second
                        // time.
                        MeLoginCache.setLoginByWeChatCode(null);
                    }
                    mLoginByWeChat = false;
                } else if (mLoginByWeibo) {
                    view.onStatusChanged((byte) 4, null);
                    mLoginByWeibo = false;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is forwarded once, and then the reference is dropped, so a later
        // result is not routed to the same login object.
        if (mThirdPartyLogin != null) {
            mThirdPartyLogin.onActivityResult(requestCode, resultCode, data);
            mThirdPartyLogin = null;
        }
    }

    /**
     * Returns true only when a request was sent, either the login itself or the key fetch that
     * will replay it. It returns false on null or empty input, a missing required captcha, or an
     * encryption failure.
     */
    public boolean requestLogin(RequestLoginParams requestParams) {
        boolean retValue = false;

        if (mRequester != null && requestParams != null) {
            String username = requestParams.username;
            String password = requestParams.password;
            String captcha = requestParams.captcha;

            // A captcha is mandatory only while MeLoginCache reports the login captcha flag.
            // Otherwise it is optional and is sent only if supplied.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
                    && (!MeLoginCache.isLoginCaptcha() || !TextUtils.isEmpty(captcha))) {

                String encryptionKey = MeLoginCache.getEncryptionKey();
                if (TextUtils.isEmpty(encryptionKey)) {
                    // The parameters must be parked before the key request goes out, because
                    // handleEncryptionKey reads them when the key arrives. If the key request
                    // cannot be sent, they are cleared again.
                    mCacheRequestLoginParam = requestParams;

                    if (requestEncryptionKey("login")) {
                        retValue = true;
                    } else {
                        mCacheRequestLoginParam = null;
                    }

                } else {

                    String pwdEncrypt = null;

                    try {
                        // The password's bytes in the platform default charset are encrypted with
                        // the cached public key and Base64-encoded. Any exception leaves
                        // pwdEncrypt null, so no request is sent and false is returned.
                        byte[] pwdEncryptByte = BaseUtil.encryptByPublicKey(password.getBytes(), encryptionKey);
                        pwdEncrypt = Base64.encodeBytes(pwdEncryptByte);
                    } catch (Exception e) {
                        pwdEncrypt = null;
                    }

                    if (pwdEncrypt != null) {
                        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
                        params.put("username", username);
                        params.put("password", pwdEncrypt);

                        if (!TextUtils.isEmpty(captcha)) {
                            params.put("captcha", captcha);
                        }

                        // The username is cached before the reply arrives. notifyUserLoginFailure
                        // clears it again if the login fails.
                        MeLoginCache.setUserName(username);

                        mRequester.postCompatible(VOLLEY_RQ_TAG, false,
                                "https://mobile.api.videosite.example/v1/user/login", params,
                                UserLoginEntity.class,
                                new MeLoginRequestListener.UserLoginRequestListener(this, "login"));

                        retValue = true;
                    }

                }

            }

        }

        return retValue;
    }

    public boolean requestLoginByQQ(Activity act) {
        // Clears the cached username so a third-party login does not carry over a previous
        // password account's name.
        MeLoginCache.setUserName(null);

        LoginByQQ loginByQQ = new LoginByQQ();
        // mThirdPartyLogin is assigned only when authorize succeeded, so onActivityResult forwards
        // results only to a login that actually started.
        mLoginByQQ = requestThirdPartyLogin(act, loginByQQ);
        if (mLoginByQQ) {
            mThirdPartyLogin = loginByQQ;
        }
        return mLoginByQQ;
    }

    /**
     * Unlike QQ and Weibo, no host activity or result callback is set here. The outcome is read
     * back in onResume from the WeChat code stored in MeLoginCache.
     */
    public boolean requestLoginByWeChat() {
        MeLoginCache.setUserName(null);

        boolean retValue = false;
        LoginByWeChat loginByWeChat = new LoginByWeChat();
        // authorize runs only after preCheckWithToast passes. If either step fails, the flag is
        // reset to false and no login object is kept.
        if (loginByWeChat.preCheckWithToast()) {
            if (loginByWeChat.authorize()) {
                retValue = true;
            }
        }

        if (retValue) {
            mLoginByWeChat = true;
            mThirdPartyLogin = loginByWeChat;
        } else {
            mLoginByWeChat = false;
        }
        return retValue;
    }

    public boolean requestLoginByWeibo(Activity act) {
        MeLoginCache.setUserName(null);
        LoginByWeibo loginByWeibo = new LoginByWeibo();
        mLoginByWeibo = requestThirdPartyLogin(act, loginByWeibo);
        if (mLoginByWeibo) {
            mThirdPartyLogin = loginByWeibo;
        }
        return mLoginByWeibo;
    }

    /**
     * The code is sent as given, with no encryption step. The captcha is mandatory only while the
     * mobile-login captcha flag is set, and the reply goes through the same login handling as a
     * password login of type "login".
     */
    public boolean requestMobileCodeLogin(RequestMobileCodeLoginParams requestParams) {
        boolean retValue = false;
        if (mRequester != null && requestParams != null) {
            String mobile = requestParams.mobile;
            String code = requestParams.code;
            String captcha = requestParams.captcha;

            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)
                    && (!MeLoginCache.isLoginMobileCaptcha() || !TextUtils.isEmpty(captcha))) {
                RequestParams params = RequestParamsGenerator.generateWithBaseParams();
                params.put("mobile", mobile);
                params.put("code", code);
                if (!TextUtils.isEmpty(captcha)) {
                    params.put("captcha", captcha);
                }
                mRequester.postCompatible(VOLLEY_RQ_TAG, false,
                        "https://mobile.api.videosite.example/user/mobileCodeLogin", params,
                        UserLoginEntity.class,
                        new MeLoginRequestListener.UserLoginRequestListener(this, "login"));
                retValue = true;
            }
        }

        return retValue;
    }

    public boolean requestVerifySms(RequestVerifySmsParams requestParams) {
        boolean retValue = false;
        // Both SMS fields are cleared first, so a rejected call or a failed verification leaves
        // requestMobileReg unable to proceed with stale values.
        mVerifySmsMobile = null;
        mVerifySmsContent = null;

        if (mRequester != null && requestParams != null) {
            String mobile = requestParams.mobile;
            String code = requestParams.code;
            String captcha = requestParams.captcha;

            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)
                    && (!MeLoginCache.isRegisterCaptcha() || !TextUtils.isEmpty(captcha))) {

                // The mobile is stored before the reply arrives. The content half is filled only
                // by a successful reply in handleVerifySms.
                mVerifySmsMobile = mobile;

                RequestParams params = RequestParamsGenerator.generateWithBaseParams();
                params.put("mobile", mobile);
                params.put("code", code);
                if (!TextUtils.isEmpty(captcha)) {
                    params.put("captcha", captcha);
                }
                mRequester.postCompatible(VOLLEY_RQ_TAG, false,
                        "https://mobile.api.videosite.example/user/verifysms", params,
                        VerifySmsEntity.class, new MeLoginRequestListener.VerifySmsRequestListener(this));
                retValue = true;
            }
        }

        return retValue;
    }

    /**
     * Expects a prior successful verify-sms: it takes the mobile and content from that exchange
     * and needs only the password here. The password is encrypted the same way as in requestLogin
     * and is parked in mVerifySmsPassword when the key must be fetched first.
     */
    public boolean requestMobileReg(String password) {
        boolean retValue = false;

        if (mRequester != null) {
            String mobile = mVerifySmsMobile;
            String content = mVerifySmsContent;

            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(content)) {
                String encryptionKey = MeLoginCache.getEncryptionKey();
                if (TextUtils.isEmpty(encryptionKey)) {
                    mVerifySmsPassword = password;

                    if (requestEncryptionKey("reg")) {
                        retValue = true;
                    } else {
                        mVerifySmsPassword = null;
                    }

                } else {

                    String pwdEncrypt = null;
                    try {
                        byte[] pwdEncryptByte = BaseUtil.encryptByPublicKey(password.getBytes(), encryptionKey);
                        pwdEncrypt = Base64.encodeBytes(pwdEncryptByte);
                    } catch (Exception e) {
                        pwdEncrypt = null;
                    }

                    if (pwdEncrypt != null) {
                        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
                        params.put("mobile", mobile);
                        params.put("password", pwdEncrypt);
                        params.put("content", content);

                        mRequester.postCompatible(VOLLEY_RQ_TAG, false,
                                "https://mobile.api.videosite.example/user/mobileReg", params,
                                UserLoginEntity.class,
                                new MeLoginRequestListener.UserLoginRequestListener(this, "reg"));

                        retValue = true;
                    }

                }
            }
        }

        return retValue;
    }

    @Nullable
    public String requestCaptcha() {
        // Throttles to one URL per more than 1000 ms of uptime. For example, calls at 5000 and
        // 5800 ms give a URL and then null (a difference of 800). A call at 6001 ms gives a URL
        // again, because the timestamp moves only when a URL is returned.
        long now = SystemClock.uptimeMillis();
        long diff = now - mLastRequestCaptchaMillis;

        String finalUrl = null;
        if (diff > 1000) {
            mLastRequestCaptchaMillis = now;
            RequestParams params = RequestParamsGenerator.generateWithBaseParams();
            StringBuilder builder = new StringBuilder();
            builder.append("https://mobile.api.videosite.example/v1/user/captcha");
            builder.append("?");
            // The base parameters are appended as the query string. Callers get a URL to load
            // rather than a request being sent.
            builder.append(params.toString());
            finalUrl = builder.toString();
        }

        return finalUrl;
    }

    public boolean requestMobileCode(RequestMobileCodeParams requestParams) {
        boolean retValue = false;
        if (mRequester != null && requestParams != null) {
            String mobile = requestParams.mobile;
            String type = requestParams.type;
            String captcha = requestParams.captcha;

            // A supplied captcha always passes. Without one, type "reg" passes only if no register
            // captcha is required, and "login" only if no mobile-login captcha is required. Any
            // other type is rejected, so type "bind" with no captcha returns false.
            if (!TextUtils.isEmpty(requestParams.mobile) && !TextUtils.isEmpty(requestParams.type)
                    && (!TextUtils.isEmpty(captcha) || ("reg".equals(type) ? !MeLoginCache.isRegisterCaptcha() :
                    ("login".equals(type) ? !MeLoginCache.isLoginMobileCaptcha() : false)))) {

                RequestParams params = RequestParamsGenerator.generateWithBaseParams();
                params.put("mobile", mobile);
                params.put("type", type);
                if (!TextUtils.isEmpty(captcha)) {
                    params.put("captcha", captcha);
                }

                mRequester.postCompatible(VOLLEY_RQ_TAG, false,
                        "https://mobile.api.videosite.example/user/getMobileCode", params,
                        CompatEmptyEntity.class, new MeLoginRequestListener.MobileCodeRequestListener(this, type));
                retValue = true;
            }
        }

        return retValue;
    }

    private void handleUserLogin(MeLoginRequestListener.UserLoginResult userLoginResult) {

        // err_code 200 counts as success, but login is reported only after the user-info request.
        // If the type is empty, neither success nor failure is reported.
        if (userLoginResult != null && userLoginResult.getEntity() != null
                && 200 == userLoginResult.getEntity().err_code) {
            // login successfully.
            String type = userLoginResult.getType();
            if (!TextUtils.isEmpty(type) && !requestUserInfo(type)) {
                notifyUserLoginFailure(null);
            }

        } else if (!checkLoginException(userLoginResult != null ? userLoginResult.getEntity() : null)) {
            notifyUserLoginFailure(userLoginResult);
            if (MeLoginCache.isLoginCaptcha()) {
                MeLoginView view = getView();
                if (view != null) {
                    view.onCaptchaUpdate();
                }
            }
        }

    }

    private boolean requestEncryptionKey(String type) {
        boolean retValue = false;

        if (mRequester != null && !TextUtils.isEmpty(type)) {
            RequestParams params = RequestParamsGenerator.generateWithBaseParams();
            // The key is requested with getNoTmp as a plain String. The type is carried through
            // the listener so handleEncryptionKey knows which parked flow to replay.
            mRequester.getNoTmp(VOLLEY_RQ_TAG, false, "https://mobile.api.videosite.example/mobile/getRsaKey",
                    params, String.class,
                    new MeLoginRequestListener.EncryptionKeyRequestListener(this, type));
            retValue = true;
        }

        return retValue;
    }

    private void handleEncryptionKey(MeLoginRequestListener.EncryptionKeyResult encryptionKeyResult) {
        String type = null;

        // A null result or an empty type ends here with no report to the view, and any parked
        // parameters remain set.
        type = (encryptionKeyResult == null ? null : encryptionKeyResult.type);
        if (!TextUtils.isEmpty(type)) {

            boolean requestResult = false;
            // An empty key leaves requestResult false, so the parked values are cleared and a
            // failure is reported for "login" or "reg".
            if (!TextUtils.isEmpty(encryptionKeyResult.key)) {
                if ("login".equals(type)) {
                    requestResult = requestLogin(mCacheRequestLoginParam);
                } else if ("reg".equals(type)) {
                    requestResult = requestMobileReg(mVerifySmsPassword);
                } else {
                    // An unknown type with a key returns early, skipping the clearing of the
                    // parked fields below.
                    return;
                }
            }

            // Both parked fields are cleared whichever flow ran, so a replayed request cannot be
            // replayed again by a later key reply.
            mCacheRequestLoginParam = null;
            mVerifySmsPassword = null;

            if (!requestResult) {
                if ("login".equals(encryptionKeyResult.type)) {
                    notifyUserLoginFailure(null);
                } else if ("reg".equals(encryptionKeyResult.type)) {
                    notifyUserLoginFailure(null);
                }
            }

        }
    }

    /**
     * Sent after a successful login. The type passed in, such as "login", "reg" or "wechat", comes
     * back to notifyUserLoginSuccess as extra_type.
     */
    private boolean requestUserInfo(String type) {
        boolean retValue = false;
        if (mRequester != null && !TextUtils.isEmpty(type)) {
            RequestParams params = RequestParamsGenerator.generateWithBaseParams();
            mRequester.getCompatible(VOLLEY_RQ_TAG, false, "https://mobile.api.videosite.example/user/getUserInfo",
                    params, UserLoginEntity.class,
                    new MeLoginRequestListener.UserInfoRequestListener(this, type));
            retValue = true;
        }
        return retValue;
    }

    private void handleUserInfo(MeLoginRequestListener.UserInfoResult userInfoResult) {
        MeLoginView view = getView();
        // Without an attached view nothing is reported, not even a failure.
        if (view != null) {
            if (userInfoResult != null && userInfoResult.getEntity() != null
                    && 200 == userInfoResult.getEntity().err_code) {
                notifyUserLoginSuccess(userInfoResult.getType());
            } else if (!checkLoginException(userInfoResult != null ? userInfoResult.getEntity() : null)) {
                notifyUserLoginFailure(userInfoResult);
            }
        }
    }

    private void handleVerifySms(MeLoginRequestListener.VerifySmsResult verifySmsResult) {
        MeLoginView view = getView();
        if (view != null) {
            Bundle bundle = new Bundle();

            if (verifySmsResult != null) {
                // The error message is put whenever a result exists, even on success.
                // extra_success is put only when true, so on failure the key is absent rather than
                // false.
                bundle.putString("extra_error_msg", verifySmsResult.getErrorMessage());

                VerifySmsEntity entity = verifySmsResult.getEntity();
                if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.content)) {
                    // Storing the returned content is what allows requestMobileReg to proceed
                    // afterwards.
                    mVerifySmsContent = entity.data.content;
                    bundle.putBoolean("extra_success", true);
                }
            }

            view.onStatusChanged((byte) 11, bundle);
            checkResultCaptcha(verifySmsResult);
        }
    }

    private void handleMobileCode(MeLoginRequestListener.MobileCodeResult mobileCodeResult) {
        MeLoginView view = getView();
        if (view != null) {
            Bundle bundle = new Bundle();

            // Unlike handleVerifySms, extra_success is always present here, set to true or false,
            // and an error message is added only on failure with a non-null result.
            if (mobileCodeResult != null && mobileCodeResult.isSuccess() && mobileCodeResult.getEntity() != null) {
                bundle.putBoolean("extra_success", true);
            } else {
                bundle.putBoolean("extra_success", false);
                if (mobileCodeResult != null) {
                    bundle.putString("extra_error_msg", mobileCodeResult.getErrorMessage());
                }
            }

            view.onStatusChanged((byte) 13, bundle);
            checkResultCaptcha(mobileCodeResult);
        }
    }

    private void handleThirdPartyLogin(MeLoginRequestListener.ThirdPartyLoginResult thirdPartyLoginResult) {
        MeLoginView view = getView();
        // An errorCode of 1 is the only value taken as successful authorization. Any other code,
        // or a null result, missing view or missing requester, is reported as status 14.
        if (view != null && mRequester != null
                && thirdPartyLoginResult != null && 1 == thirdPartyLoginResult.errorCode) {
            final Object objExt = thirdPartyLoginResult.ext;
            // Status 3 is reported before the token exchange request is sent. The token's
            // loginType becomes the type handed to the user-info listener, and is therefore what a
            // success reports.
            if (objExt != null && objExt instanceof ThirdPartyAppLogin.AuthorizeToken) {
                view.onStatusChanged((byte) 3, null);
                ThirdPartyAppLogin.AuthorizeToken authorizeToken = (ThirdPartyAppLogin.AuthorizeToken) objExt;
                RequestParams params = RequestParamsGenerator.generateWithBaseParams();
                params.put("access_token", authorizeToken.access_token);
                params.put("openid", authorizeToken.openId);
                params.put("expires_time", authorizeToken.expires_time);
                params.put("rtype", authorizeToken.loginType);
                mRequester.getCompatible(VOLLEY_RQ_TAG, false,
                        "https://mobile.api.videosite.example/wechat/Wechatlogin", params,
                        UserLoginEntity.class,
                        new MeLoginRequestListener.UserInfoRequestListener(this, authorizeToken.loginType));
            } else {
                notifyUserLoginThirdPartyFailure(thirdPartyLoginResult.errorMessage);
            }

        } else {
            notifyUserLoginThirdPartyFailure(thirdPartyLoginResult != null ? thirdPartyLoginResult.errorMessage : null);
        }
    }

    private boolean requestThirdPartyLogin(Activity act, ThirdPartyAppLogin appLogin) {
        boolean retValue = false;
        if (appLogin != null) {
            // The host activity and callback must be set before authorize is called, since
            // authorize may deliver its result through that callback.
            appLogin.setHostActivity(act);
            appLogin.setOnResultCallback(new MeLoginRequestListener.ThirdPartyLoginCallback(this));
            retValue = appLogin.authorize();
        }
        return retValue;
    }

    private void notifyUserLoginSuccess(String type) {
        MeLoginView view = getView();
        if (view != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_type", type);
            view.onStatusChanged((byte) 1, bundle);
        }
    }

    private void notifyUserLoginFailure(CompatNetRequestResult requestResult) {
        // Clears the username cached by requestLogin, so a failed attempt does not leave it
        // behind.
        MeLoginCache.setUserName(null);

        MeLoginView view = getView();
        if (view != null) {

            // Status 2 is sent with a bundle carrying the error message only when a result object
            // is available. A null result sends status 2 with no bundle.
            if (requestResult == null) {
                view.onStatusChanged((byte) 2, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("extra_error_msg", requestResult.getErrorMessage());
                view.onStatusChanged((byte) 2, bundle);
            }

            checkResultCaptcha(requestResult);
        }
    }

    private void notifyUserLoginThirdPartyFailure(String errorMsg) {
        MeLoginView view = getView();
        if (view != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_error_msg", errorMsg);
            view.onStatusChanged((byte) 14, bundle);
        }
    }

    private void checkResultCaptcha(CompatNetRequestResult requestResult) {
        // Only status code 10012 triggers status 12. Any other code, or a null result, has no
        // effect here.
        if (requestResult != null && 10012 == requestResult.getStatusCode()) {
            MeLoginView view = getView();
            if (view != null) {
                view.onStatusChanged((byte) 12, null);
            }
        }
    }

    /**
     * Returns true only when the view accepted the exception entity, and callers then skip their
     * own failure report. A null entity, null data or a code rejected by
     * MeLoginExceptionEntity.checkCode returns false.
     */
    private boolean checkLoginException(@Nullable UserLoginEntity userLoginEntity) {
        boolean retValue = false;
        if (userLoginEntity != null && userLoginEntity.data != null) {
            final int errCode = userLoginEntity.err_code;
            if (MeLoginExceptionEntity.checkCode(errCode)) {
                MeLoginView view = getView();
                if (view != null) {
                    UserLoginEntity.DataEntity data = userLoginEntity.data;
                    MeLoginExceptionEntity entity = new MeLoginExceptionEntity();
                    entity.setCode(errCode);
                    // Carries over the reply's rtoken, related mobile, account type and error
                    // message so the view can continue the exception flow.
                    entity.setToken(data.rtoken);
                    entity.setMobile(data.relate_mobile);
                    entity.setAccountType(data.accounttype);
                    entity.setErrorMessage(userLoginEntity.err_msg);
                    retValue = view.onLoginException(entity);
                }
            }
        }
        return retValue;
    }

    // ==================================================================== //
    //                          Inner Class
    // ==================================================================== //

    public static final class RequestLoginParams {

        public String username;
        public String password;
        public String captcha;

    }

    public static final class RequestMobileCodeLoginParams {

        public String mobile;
        public String code;
        public String captcha;

    }

    public static final class RequestVerifySmsParams {

        public String mobile;
        public String code;
        public String captcha;

    }

    public static final class RequestMobileRegParams {

        public String mobile;
        public String password;

    }

    public static final class RequestMobileCodeParams {

        /**
         * Only "login" and "reg" allow requestMobileCode to proceed without a captcha, and only
         * when the matching captcha flag is off.
         */
        public String type;
        public String mobile;
        public String captcha;

    }

}
