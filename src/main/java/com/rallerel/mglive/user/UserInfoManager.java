/*
 * Keeps the signed-in live user in one process-wide instance. A login records the token and VIP
 * flag and then, when the app's package name matches, fetches the full user record over HTTP. The
 * shared callback stores the parsed record and saves it as JSON in preferences, so init can
 * restore it on the next start. It then notifies login observers and broadcasts the uid and token.
 * Logout clears the saved JSON and posts a logout request; its success or failure both clear the
 * in-memory user. An atomic flag lets one request run at a time, and a volatile flag drops a
 * user-info answer that arrives after logout.
 */
package com.rallerel.mglive.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.toolkit.preference.Perferences;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.user.login.LoginObserverManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用户信息管理类：保存用户信息，设置登录退出状态，保存登录状态信息，保存用户是否为Vip用户
 *
 */
public class UserInfoManager implements IProguard {
    /**
     * The package check in login compares against these three names; the last is matched as a
     * prefix, the other two exactly.
     */
    private static final String MGTV_PACKAGE_NAME = "com.rallerel.imgo.activity";
    private static final String MGLIVE_PACKAGE_NAME = "com.rallerel.mglive";
    private static final String TEST_NAME = "com.rallerel.imgo";
    // 用户基本信息的空间名称
    private static final String USERINFO = "login_userinfo";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile UserInfoManager sInstance;

    /**
     * Null means logged out; isLogin and the getters depend on this, and each accepted user-info
     * response replaces it whole.
     */
    private UserInfoData mUserInfoData;//保存用户基本信息的对象
    /**
     * Token from the latest login or fetch; it fills the record's token when the server response
     * leaves that field empty.
     */
    private String mToken;
    /**
     * VIP flag as given by callers of login or setVip, not by the server; it is copied onto each
     * fetched record.
     */
    private boolean mIsVip = false;

    private UserInfoManager() {
    }

    /**
     * 单例获取实例
     */
    public static UserInfoManager getInstance() {
        // The unlocked check keeps the common path free of locking; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (UserInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * With no record, objToJson gives null, so null is the value written.
     */
    public void saveUserInfo() {
        Perferences.putStringValue(USERINFO, objToJson(mUserInfoData));
    }

    /**
     * Getters return an empty string, not null, while logged out; getPracticerstatus differs and
     * returns null.
     */
    public String getUid() {
        return mUserInfoData == null ? "" : mUserInfoData.getUid();
    }

    public UserInfoData getUserInfo() {
        return mUserInfoData;
    }

    public String getToken() {
        return mUserInfoData == null ? "" : mUserInfoData.getToken();
    }

    public String getUserLevel() {
        return mUserInfoData == null ? "" : String.valueOf(mUserInfoData.getLevel());
    }

    /**
     * The saved record is cleared at once, so a restart will not restore it, but the in-memory
     * record stays until the logout request answers.
     */
    public void logout(Context context) {
        Logger.debug("DDDD", "logout");
        Perferences.putStringValue(USERINFO, "");
        requestLoginOut(context);
    }

    /**
     * True once a record exists, which is after a user-info response or after init restores one,
     * not merely after login is called.
     */
    public boolean isLogin() {
        return mUserInfoData != null;
    }

    /**
     * Both shorter overloads pass VIP as false, which overwrites any earlier VIP flag.
     */
    public void login(Context context, String token, String uid, String nickName, String photo) {
        login(context, token, uid, nickName, photo, false);
    }

    public void login(Context context, String token, String uid) {
        login(context, token, uid, "", "", false);
    }

    /**
     * Takes the live user from the host app's signed-in session; without one it does nothing.
     */
    public void login(Context context) {
        updateUserInfo(context);
    }

    public void updateUserInfo(Context context) {
        // Reads the host app's session; a missing or signed-out session leaves state untouched.
        // Its ticket is used as the token and its uuid as the uid.
        com.rallerel.imgo.entity.UserInfo info = com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo();
        if (info != null && info.isLogined()) {
            login(context, info.ticket, info.uuid, info.nickname, info.getAvatar(), info.isVIP());
        }
    }

    public void login(Context context, String token, String uid, String nickName, String photo, boolean
            isVip) {
        // Token and VIP flag are set before the package check, so they apply even when no request
        // is made.
        this.mToken = token;
        this.mIsVip = isVip;

        // A fetch happens only for an exact match on either of two names, or for any package name
        // that starts with the live prefix.
        if (context.getPackageName().equals(MGTV_PACKAGE_NAME) || context.getPackageName().equals(TEST_NAME) ||
                context.getPackageName().startsWith(MGLIVE_PACKAGE_NAME)) {
            getRealUserInfo(context, uid, token);
        }
    }

    /**
     * Sent after a record is stored, so getUid and getToken read the fresh values; only receivers
     * holding the named permission get it, and FLAG_INCLUDE_STOPPED_PACKAGES also reaches stopped
     * apps.
     */
    private void sendLogin(Context context) {
        Intent intent = new Intent("com.rallerel.mglive.sdk.Receiver.LoginReceiver.ACTION_LOGIN_RECEIVER");
        intent.putExtra("login_params_uuid", UserInfoManager.getInstance().getUid());
        intent.putExtra("login_params_token", UserInfoManager.getInstance().getToken());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent, "com.rallerel.mglive.sdk.Receiver.LoginReceiver.PERMISSION");
    }

    public String getNickName() {
        return mUserInfoData == null ? "" : mUserInfoData.getNickName();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(Context context) {
        // Does nothing while logged out; otherwise it re-fetches with the stored uid and token and
        // skips the package check that login applies.
        if (mUserInfoData != null) {
            getRealUserInfo(context, mUserInfoData.getUid(), mUserInfoData.getToken());
        }
    }

    public String getPhoto() {
        return mUserInfoData == null ? "" : mUserInfoData.getPhoto();
    }

    /**
     * 根据获取到UserInfoData更新用户登录信息，同时更新本地保存的信息
     */
    public void updateUserInfo(Context context, UserInfoData userInfo) {
        // A null record is ignored; otherwise it goes through login, so the package check and
        // request guard apply as for any login.
        if (userInfo != null) {
            login(context, userInfo.getToken(), userInfo.getUid(), userInfo.getNickName(), userInfo
                    .getPhoto(), userInfo.isVip());
        }
    }

    public boolean isVip() {
        return mIsVip;
    }

    /**
     * The flag is always kept, but it reaches the record and observers only while a record exists;
     * otherwise it is copied onto the next fetched record.
     */
    public void setVip(boolean isvip) {
        this.mIsVip = isvip;
        if (mUserInfoData != null) {
            mUserInfoData.setVip(mIsVip);
            LoginObserverManager.getInstance().notifyVip();
        }
    }

    /**
     * True while a request is in flight; compareAndSet in getRealUserInfo lets only one user-info
     * request start at a time, and the callback sets it back to false.
     */
    private AtomicBoolean mRequesting = new AtomicBoolean(false);
    /** Set by a logout; a user-info answer that arrives after it is stale and is dropped. */
    private volatile boolean mLoggedOut;

    /**
     * 获取用户信息
     */
    private void getRealUserInfo(Context context, String uid, String token) {
        // The token is saved even when the request is skipped, so a later response can still fill
        // in an empty token.
        this.mToken = token;
        // Skips on an empty uid or token, or when another request already holds the flag.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token) || !mRequesting.compareAndSet(false, true)) {
            return;
        }
        // Clears the logout mark so this request's answer will be accepted.
        mLoggedOut = false;
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);

        // uid and token are sent both as query parameters and as headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("uid", uid);
        headers.put("token", token);

        // mLoginParser turns the body into a UserInfoData before mLoginCall receives it.
        HttpTaskManager.get("http://account-api.example/user/my-user-info", params, headers,
                mLoginCall, mLoginParser, context.getApplicationContext());
    }

    /**
     * Returns null rather than a JSON string for a null object.
     */
    private String objToJson(Object obj) {
        return obj != null ? JSONObject.toJSONString(obj) : null;
    }

    /**
     * Parses saved JSON back into a UserInfoData; init uses this to restore a session.
     */
    private Object jsonToObj(String jsonParams) {
        return JSONObject.parseObject(jsonParams, UserInfoData.class);
    }

    /**
     * Shared by the user-info and logout requests; each branch tells them apart by URL prefix.
     */
    private Callback<Object> mLoginCall = new Callback<Object>() {
        @Override
        public void onFailure(RespResult request, MaxException e) {
            String url = request.getUrl();
            Logger.debug("onFailures", request.getUrl());
            // A response with no URL can't be matched to a request, so only the flag is released.
            if (TextUtils.isEmpty(url)) {
                mRequesting.getAndSet(false);
                return;
            }
            // A failed logout still clears the in-memory user and notifies observers, so the local
            // logout does not depend on the server.
            if (url.startsWith("http://account-api.example/user/logout")) {
                mUserInfoData = null;
                mIsVip = false;
                LoginObserverManager.getInstance().notifyLoginOut();
            }
            mRequesting.getAndSet(false);
            Logger.error("" + e.getMessage());
        }

        @Override
        public void onSuccess(RespResult request, Object data) {
            String url = request.getUrl();
            Logger.debug("onSuccess", url);
            if (TextUtils.isEmpty(url)) {
                mRequesting.getAndSet(false);
                return;
            }
            // A user-info answer is accepted only when no logout has happened since the request
            // started; otherwise nothing changes except the request flag.
            if (url.startsWith("http://account-api.example/user/my-user-info") && !mLoggedOut) {
                mUserInfoData = (UserInfoData) data;
                if (mUserInfoData != null) {

                    // Fills in the token from mToken when the server leaves it empty, so getToken
                    // keeps returning it.
                    if (TextUtils.isEmpty(mUserInfoData.getToken())) {
                        mUserInfoData.setToken(mToken);
                    }
                    Logger.debug("UserInfoManager", mUserInfoData.getPracticerstatus() + "");
                    // The VIP value set by callers replaces whatever the server sent.
                    mUserInfoData.setVip(mIsVip);

                    //保存用户信息，等再次启动程序时，自动登陆
                    Perferences.putStringValue(USERINFO, objToJson(mUserInfoData));

                    // Observers are told only after the record is saved; the VIP notice follows
                    // the login notice.
                    LoginObserverManager.getInstance().notifyLogin();
                    if (mIsVip) {
                        LoginObserverManager.getInstance().notifyVip();
                    }
                    // The request's tag is cast to a Context for the broadcast.
                    sendLogin((Context) request.getTag());
                }
            } else if (url.startsWith("http://account-api.example/user/logout")) {
                mUserInfoData = null;
                mIsVip = false;
                LoginObserverManager.getInstance().notifyLoginOut();
            }
            mRequesting.getAndSet(false);
        }
    };
    /**
     * Runs on each user-info response body before the callback; any failure comes out as a
     * MaxException.
     */
    private IParser<Object> mLoginParser = new IParser<Object>() {

        @Override
        public Object parser(String url, byte[] bytes) throws MaxException {
            return parseUserInfo(url, bytes);
        }

        public UserInfoData parseUserInfo(String url, byte[] data) throws MaxException {
            try {
                String json = new String(data, "UTF-8");
                ResultModel resultModel = JSON.parseObject(json, ResultModel.class);
                if (resultModel == null) {
                    throw MaxException.newMaxException(new NullPointerException("url:" + url + "  " +
                            "返回的json数据异常"));
                }
                // Both "0" and "200" count as success; any other code, including null, is thrown
                // with the server's message.
                if (!"0".equals(resultModel.getCode()) && !"200".equals(resultModel.getCode())) {
                    throw MaxException.newMaxException(new IllegalArgumentException("url:" + url + "  msg:" + resultModel.getErr_msg()));
                }
                // The payload is turned into a new String and parsed a second time, into
                // UserInfoData.
                return JSON.parseObject(new String(resultModel.getData()), UserInfoData.class);
            } catch (Exception e) {
                // Exceptions thrown above are wrapped again here, so callers always get a
                // MaxException.
                throw MaxException.newMaxException(e);
            }
        }
    };

    private void requestLoginOut(Context context) {
        // With an empty uid, no logout request is sent, so observers get no logout notice.
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUid())) return;
        // Logout is marked before posting so that a user-info answer still in flight is dropped.
        // Setting the request flag makes getRealUserInfo skip new fetches until the logout answer
        // releases it.
        mLoggedOut = true;
        mRequesting.getAndSet(true);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", DeviceUtils.getImei(context));
        params.put("mac", DeviceUtils.getMacAddress(context));

        // No parser is passed for logout; the callback's logout branch only looks at the URL.
        HttpTaskManager.post("http://account-api.example/user/logout", params, null, mLoginCall, null, true,
                context.getApplicationContext());
    }

    /**
     * Restores the record saved on a previous run and re-runs login with its fields, which
     * refreshes it from the server when the package check passes. Because mUserInfoData is set
     * before the request, isLogin is true straight away; an empty preference means no restore.
     */
    public void init(Context context) {
        // 获取本地SharePrefence数据文件读取用户信息
        String json = Perferences.getString(USERINFO);
        if (!TextUtils.isEmpty(json)) {
            mUserInfoData = (UserInfoData) jsonToObj(json);
            if (mUserInfoData != null) {
                login(context, mUserInfoData.getToken(), mUserInfoData.getUid(), mUserInfoData.getNickName()
                        , mUserInfoData.getPhoto(), mUserInfoData.isVip());
            }
        }
    }

    public String getPracticerstatus() {
        return mUserInfoData != null ? mUserInfoData.getPracticerstatus() : null;
    }

    /**
     * 是否是明星
     */
    public boolean isStar() {
        // Any role of 1 or more counts, e.g. role 2 is a star too; role 0 or no record is not.
        return mUserInfoData != null && mUserInfoData.getRole() >= 1;
    }

    /**
     * 用户是否尚未通过实名认证（未登录时也返回 true）
     */
    public boolean isCert() {
        // True unless the certification field is exactly "1"; a missing field or "0" both give
        // true.
        return mUserInfoData == null || !TextUtils.equals("1", mUserInfoData.getIscert());
    }

    /**
     * The app's area (source) value that the live servers take as "src", the same one the app's
     * reports send.
     */
    public String getAppAreaType(Context context) {
        return AppBaseInfoUtil.getSrcForReport();
    }
}
