package com.cyvenor.ui.login.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyvenor.ui.login.entity.ThirdPartyAuthResult;

import java.lang.ref.WeakReference;

/**
 * A sign-in through another platform's app or SDK. startLogin starts it (false when it cannot
 * start); its end is handed to the callback as a ThirdPartyAuthResult: code 1 with a token,
 * 0 when the user cancelled, -1 when it failed.
 */
public abstract class ThirdPartyLogin {
    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_WEIBO = 3;
    public static final int PLATFORM_FACEBOOK = 4;
    public static final int PLATFORM_TWITTER = 5;
    public static final int PLATFORM_HUAWEI = 6;
    public static final int PLATFORM_DINGTALK = 7;

    /** The end of a sign-in, whole or in parts; a callback overrides one of the two. */
    public interface ThirdPartyLoginCallback {
        default void onResult(ThirdPartyAuthResult result) {
            onLoginResult(result.mCode, result.mMessage, result.mToken);
        }

        default void onLoginResult(int code, @Nullable String message, @Nullable ThirdPartyToken token) {
            ThirdPartyAuthResult result = new ThirdPartyAuthResult();
            result.mCode = code;
            result.mMessage = message;
            result.mToken = token;
            onResult(result);
        }
    }

    /** The result codes: 1 signed in, 0 cancelled, -1 failed. */
    public static final class ThirdPartyErrorCode {
        public static final int SUCCESS = 1;
        public static final int CANCEL = 0;
        public static final int FAILURE = -1;

        private ThirdPartyErrorCode() {
        }

        public static String toString(int code) {
            switch (code) {
                case SUCCESS:
                    return "success";
                case CANCEL:
                    return "cancel";
                case FAILURE:
                    return "failure";
                default:
                    return "unknown(" + code + ")";
            }
        }
    }

    @Nullable
    private WeakReference<Activity> activity;
    @Nullable
    private ThirdPartyLoginCallback callback;

    public void attachActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Nullable
    protected Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public void setCallback(@Nullable ThirdPartyLoginCallback callback) {
        this.callback = callback;
    }

    public abstract int getPlatform();

    /** Starts the sign-in; false when it cannot start (the callback has then been told why). */
    public abstract boolean startLogin();

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public void destroy() {
        callback = null;
        activity = null;
    }

    protected final void deliver(int code, @Nullable String message, @Nullable ThirdPartyToken token) {
        ThirdPartyAuthResult result = new ThirdPartyAuthResult();
        result.mCode = code;
        result.mMessage = message;
        result.mToken = token;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    protected final void cancelled() {
        deliver(ThirdPartyErrorCode.CANCEL, null, null);
    }

    protected final void failed(@Nullable String message) {
        deliver(ThirdPartyErrorCode.FAILURE, message, null);
    }
}
