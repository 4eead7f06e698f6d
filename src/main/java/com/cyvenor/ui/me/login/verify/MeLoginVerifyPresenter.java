/*
 * Drives the screen that verifies or binds a mobile number after a login exception. It sends the
 * SMS code, submits the relate-mobile login (with an RSA-encrypted password when one is given),
 * fetches the RSA key when none is cached, and reloads user info after the web password page
 * returns. Listeners post each response back as a Message, and onHandleMessage routes it to the
 * matching handle method. Each request kind has an in-flight flag: it is set before sending, makes
 * repeat calls return true without sending again, and is cleared in the handler's finally block.
 * onCreate must run first, because requestRelateMobileLogin returns false while mEntity is null.
 */
package com.cyvenor.ui.me.login.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.Base64;
import com.rallerel.imgo.util.BaseUtil;
import com.rallerel.imgo.login.MeLoginCache;
import com.cyvenor.net.entity.CompatEmptyEntity;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.MVPBasePresenter;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.login.exception.MeLoginExceptionEntity;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyContract.MeLoginVerifyView;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyRequestListener.ChangePasswordRequestListener;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyRequestListener.ChangePasswordResult;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyRequestListener.EncryptionKeyRequestListener;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyRequestListener.MobileCodeRequestListener;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyRequestListener.MobileCodeResult;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyRequestListener.RelateMobileLoginRequestListener;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyRequestListener.RelateMobileLoginResult;

final class MeLoginVerifyPresenter extends MVPBasePresenter<MeLoginVerifyView> {

    /**
     * Message codes shared with MeLoginVerifyRequestListener, and each code fixes the type of
     * msg.obj: MobileCodeResult, RelateMobileLoginResult, ChangePasswordResult, or the key String.
     */
    protected static final int MSG_MOBILE_CODE = 1;
    protected static final int MSG_RELATE_MOBILE_LOGIN = 2;
    protected static final int MSG_CHANGE_PASSWORD = 3;
    protected static final int MSG_ENCRYPTION_KEY = 4;

    /**
     * Seconds handed to view.countdown once a code has been sent.
     */
    private static final int COUNTDOWN_SECOND = 60;
    /**
     * The web password page is opened with this code, and onActivityResult matches on it.
     */
    private static final int REQUEST_CODE_PASSWORD = 4369;

    /**
     * In-flight flags for the four request kinds; checkLoading reads the mobile code, relate login
     * and key flags.
     */
    private boolean mRequestMobileCode;
    private boolean mRequestRelateMobileLogin;
    private boolean mRequestChangePassword;
    private boolean mRequestEncryptionKey;

    /**
     * Input saved while the RSA key is fetched, which handleEncryptionKey replays; onDestroy
     * clears it.
     */
    private String mCacheMobile;
    private String mCacheMobileCode;
    private String mCachePassword;

    /**
     * Set by onCreate and null before it, so the getters below fall back to false.
     */
    @Nullable
    private MeLoginExceptionEntity mEntity;

    public MeLoginVerifyPresenter(MeLoginVerifyView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        // Drops the cached password and mobile input along with the entity before the base
        // teardown.
        mEntity = null;
        mCacheMobile = null;
        mCacheMobileCode = null;
        mCachePassword = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for the password page, including a cancel, triggers the user-info
        // reload.
        switch (requestCode) {
            case REQUEST_CODE_PASSWORD:
                requestChangePassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MOBILE_CODE:
                // A null obj goes through as null, and each handler treats null as a failed
                // request.
                handleMobileCode(msg.obj == null ? null : (MobileCodeResult) msg.obj);
                break;
            case MSG_RELATE_MOBILE_LOGIN:
                handleRelateMobileLogin(msg.obj == null ? null : (RelateMobileLoginResult) msg.obj);
                break;
            case MSG_CHANGE_PASSWORD:
                handleChangePassword(msg.obj == null ? null : (ChangePasswordResult) msg.obj);
                break;
            case MSG_ENCRYPTION_KEY:
                handleEncryptionKey(msg.obj == null ? null : (String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * The entity is stored even when no view is attached, since later requests read it. An empty
     * mobile selects the bind title, otherwise the verify title is used.
     */
    public void onCreate(@NonNull MeLoginExceptionEntity entity) {
        mEntity = entity;
        MeLoginVerifyView view = getView();
        if (null != view) {
            final Context app = ImgoApplication.getContext();
            final String mobile = mEntity.getMobile();
            view.setTitleText(TextUtils.isEmpty(mobile) ? app.getString(R.string.me_login_bind_title) : app.getString(R.string.me_login_verify_title));
            view.verify(mobile);
        }
    }

    /**
     * True only for a third-party account with no mobile, and then requestRelateMobileLogin
     * insists on a password.
     */
    public boolean needSettingPassword() {
        return mEntity != null && mEntity.isThirdPartyAccount() && TextUtils.isEmpty(mEntity.getMobile());
    }

    /**
     * False before onCreate.
     */
    public boolean isErrorOverflow() {
        return mEntity != null && 10623 == mEntity.getCode();
    }

    /**
     * The page's result comes back through onActivityResult under REQUEST_CODE_PASSWORD.
     */
    public void openWebChangePassword(Activity act) {
        WebActivity.startWebActivityForResult(act, "https://mobile.api.videoportal.example/passport/changepwd.html", REQUEST_CODE_PASSWORD);
    }

    /**
     * Returns false if there is no requester or no mobile, and true if a request is already
     * running or has just been sent.
     */
    public boolean requestMobileCode(@Nullable String mobile) {
        if (null == mRequester || TextUtils.isEmpty(mobile)) {
            return false;
        } else if (mRequestMobileCode) {
            return true;
        }
        mRequestMobileCode = true;
        // The flag is set before checkLoading so the loading view appears.
        checkLoading();
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        params.put("mobile", mobile);
        params.put("type", "verify");
        mRequester.postCompatible(VOLLEY_RQ_TAG, false, "https://mobile.api.videoportal.example/user/getMobileCode", params, CompatEmptyEntity.class,
                new MobileCodeRequestListener(this));
        return mRequestMobileCode;
    }

    /**
     * Returns false for missing input or before onCreate. Returns true when the request is sent,
     * already running, or deferred behind a key fetch.
     */
    public boolean requestRelateMobileLogin(@Nullable String mobile, @Nullable String mobileCode, @Nullable String password) {
        if (null == mRequester || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(mobileCode) || mEntity == null) {
            return false;
        }
        // Example: a third-party account with no mobile and an empty password returns false. Any
        // other account with an empty password sends the request with no password field.
        boolean needSettingPassword = needSettingPassword();
        if (needSettingPassword && TextUtils.isEmpty(password)) {
            return false;
        } else if (mRequestRelateMobileLogin) {
            return true;
        }
        mRequestRelateMobileLogin = true;
        checkLoading();
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        params.put("rtoken", mEntity.getToken());
        params.put("accounttype", mEntity.getAccountType());
        params.put("mobile", mobile);
        params.put("mobilecode", mobileCode);
        // This is the mobile held by the exception entity, not the typed one, and it is empty in
        // the bind case.
        params.put("relate_mobile", mEntity.getMobile());
        // A non-empty password is sent encrypted even when none is required.
        if (!TextUtils.isEmpty(password)) {
            String key = MeLoginCache.getEncryptionKey();
            if (TextUtils.isEmpty(key)) {
                // No RSA key cached yet: keep the input and retry once the key has been fetched
                mRequestRelateMobileLogin = false;
                checkLoading();
                mCacheMobile = mobile;
                mCacheMobileCode = mobileCode;
                mCachePassword = password;
                // The result is that of the key request: true once it is started or already
                // running.
                return requestEncryptionKey();
            }
            String pwd = null;
            try {
                // Encrypts the password bytes with the cached public key and Base64-encodes them.
                // An exception leaves pwd null, which aborts the request below.
                byte[] encryptByte = BaseUtil.encryptByPublicKey(password.getBytes(), key);
                pwd = Base64.encodeBytes(encryptByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(pwd)) {
                mRequestRelateMobileLogin = false;
                checkLoading();
                return false;
            }
            params.put("password", pwd);
        }
        // On success the listener logs the user in before posting the result.
        mRequester.postCompatible(VOLLEY_RQ_TAG, false, "https://mobile.api.videoportal.example/v1/user/relateMobileLogin", params, UserLoginEntity.class,
                new RelateMobileLoginRequestListener(this));
        return mRequestRelateMobileLogin;
    }

    /**
     * Sends only the base params, and the returned user entity goes to view.onChangePassword.
     */
    public boolean requestChangePassword() {
        if (null == mRequester) {
            return false;
        } else if (mRequestChangePassword) {
            return true;
        }
        mRequestChangePassword = true;
        checkLoading();
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        mRequester.getCompatible(VOLLEY_RQ_TAG, false, "https://mobile.api.videoportal.example/user/getUserInfo", params, UserLoginEntity.class,
                new ChangePasswordRequestListener(this));
        return mRequestChangePassword;
    }

    /**
     * Called only from requestRelateMobileLogin when no key is cached.
     */
    private boolean requestEncryptionKey() {
        if (null == mRequester) {
            return false;
        } else if (mRequestEncryptionKey) {
            return true;
        }
        mRequestEncryptionKey = true;
        checkLoading();
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        // The listener stores a valid key in MeLoginCache before posting it here.
        mRequester.getNoTmp(VOLLEY_RQ_TAG, false, "https://mobile.api.videoportal.example/mobile/getRsaKey", params, String.class,
                new EncryptionKeyRequestListener(this));
        return mRequestEncryptionKey;
    }

    /**
     * On failure, shows the server's message, or the default text when it is empty. On success,
     * starts the 60-second countdown. The finally block frees the result and clears the flag, even
     * on early returns.
     */
    private void handleMobileCode(@Nullable MobileCodeResult result) {
        try {
            if (null == result || !result.isSuccess()) {
                String message = (result == null) ? null : result.getErrorMessage();
                if (TextUtils.isEmpty(message)) {
                    showViewToast(null);
                } else {
                    showViewToast(message);
                }
                return;
            }
            MeLoginVerifyView view = getView();
            if (null == view) {
                return;
            }
            view.countdown(COUNTDOWN_SECOND);
        } finally {
            if (result != null) {
                result.destroy();
            }
            mRequestMobileCode = false;
            checkLoading();
        }
    }

    private void handleRelateMobileLogin(@Nullable RelateMobileLoginResult result) {
        try {
            if (null == result || !result.isSuccess()) {
                String message = (result == null) ? null : result.getErrorMessage();
                if (TextUtils.isEmpty(message)) {
                    showViewToast(null);
                } else {
                    showViewToast(message);
                }
                return;
            }
            MeLoginVerifyView view = getView();
            if (null == view) {
                return;
            }
            final Context app = ImgoApplication.getContext();
            // Picks the bind or verify message by the same empty-mobile rule used for the title.
            view.success((mEntity == null || TextUtils.isEmpty(mEntity.getMobile())) ?
                    app.getString(R.string.me_login_bind_success) : app.getString(R.string.me_login_verify_success));
        } finally {
            if (result != null) {
                result.destroy();
            }
            mRequestRelateMobileLogin = false;
            checkLoading();
        }
    }

    /**
     * A null result shows the default toast, while a null entity returns silently.
     */
    private void handleChangePassword(@Nullable ChangePasswordResult result) {
        try {
            if (null == result) {
                showViewToast(null);
                return;
            }
            UserLoginEntity entity = result.getEntity();
            if (null == entity) {
                return;
            }
            MeLoginVerifyView view = getView();
            if (null == view) {
                return;
            }
            view.onChangePassword(entity);
        } finally {
            if (result != null) {
                result.destroy();
            }
            mRequestChangePassword = false;
            checkLoading();
        }
    }

    /**
     * An empty key means the fetch failed. Otherwise the key is already in MeLoginCache, so the
     * replay reaches the encryption step with the saved input.
     */
    private void handleEncryptionKey(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                showViewToast(null);
                return;
            }
            requestRelateMobileLogin(mCacheMobile, mCacheMobileCode, mCachePassword);
        } finally {
            // The flag is cleared only after the replay, so loading stays visible without a gap
            // between the two requests.
            mRequestEncryptionKey = false;
            checkLoading();
        }
    }

    /**
     * A null or empty message falls back to the server-busy string.
     */
    private void showViewToast(String message) {
        MeLoginVerifyView view = getView();
        if (null == view) {
            return;
        } else if (TextUtils.isEmpty(message)) {
            view.showToast(ImgoApplication.getContext().getString(R.string.toast_request_failure_server_busy));
        } else {
            view.showToast(message);
        }
    }

    /**
     * Loading stays visible while any of the three watched requests is running.
     */
    private void checkLoading() {
        MeLoginVerifyView view = getView();
        if (null == view) {
            return;
        } else if (mRequestMobileCode || mRequestRelateMobileLogin || mRequestEncryptionKey) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }
}
