/*
 * Shared base for QQ, WeChat and Weibo login. Callers set a host activity and a result callback,
 * then call authorize. authorize reports ERROR_UNINSTALL when the app is missing and otherwise
 * delegates to the subclass's _authorize. Subclasses deliver outcomes through onResultCallback,
 * which fills in a default localized message when none is given. The host activity is held weakly,
 * and onActivityResult is the hook through which the host forwards activity results.
 */
package com.cyvenor.ui.me.login.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ConditionChecker;
import com.cyvenor.ui.ImgoApplication;

import java.lang.ref.WeakReference;

public abstract class ThirdPartyAppLogin {
    private final byte mApp;
    private WeakReference<Activity> mHostActRef;
    private OnResultCallback mOnResultCallback;

    public ThirdPartyAppLogin(byte app) {
        // Only QQ, WeChat and Weibo pass the assertion; UNKNOWN or any other byte fails it.
        ConditionChecker.assertCondition(App.QQ == app || App.WeChat == app || App.Weibo == app);
        mApp = app;
    }

    public final byte getApp() {
        return mApp;
    }

    /**
     * Any previous reference is cleared first, so passing null simply detaches the host.
     */
    public final void setHostActivity(Activity act) {
        if (null != mHostActRef) {
            mHostActRef.clear();
            mHostActRef = null;
        }

        if (null != act) {
            mHostActRef = new WeakReference<>(act);
        }
    }

    public final Activity getHostActivity() {
        return (null == mHostActRef ? null : mHostActRef.get());
    }

    public final void setOnResultCallback(OnResultCallback callback) {
        mOnResultCallback = callback;
    }

    /**
     * Returns whether authorization was started. When it returns false, a result has already been
     * sent through the callback in the uninstall case, and by the subclass in its failure cases.
     */
    public final boolean authorize() {
        boolean result;

        if (!isAppInstalled()) {
            result = false;
            onResultCallback(ErrorCode.ERROR_UNINSTALL, null);
        } else {
            result = _authorize();
        }

        return result;
    }

    /**
     * Empty by default; the QQ and Weibo subclasses override it to finish their SDK flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Extend method.
    }

    protected final void onResultCallback(byte errorCode, Object ext) {
        onResultCallback(errorCode, null, ext);
    }

    /**
     * Does nothing if no callback is set. A null or empty message is replaced by getErrorMessage;
     * for example, FAILURE with "" delivers the default failure text.
     */
    protected final void onResultCallback(byte errorCode, String errorMessage, Object ext) {
        if (null != mOnResultCallback) {
            mOnResultCallback.onResult(errorCode, (TextUtils.isEmpty(errorMessage)
                    ? getErrorMessage(errorCode)
                    : errorMessage), ext);
        }
    }

    /**
     * Returns null for codes outside the four known ones, and for ERROR_UNINSTALL when the app is
     * none of the three.
     */
    protected final String getErrorMessage(byte errorCode) {
        final Context ctx = ImgoApplication.getContext();
        String toast = null;

        switch (errorCode) {
            case ErrorCode.SUCCESS:
                toast = ctx.getString(R.string.me_login_thirdparty_toast_success);
                break;
            case ErrorCode.FAILURE:
                toast = ctx.getString(R.string.me_login_thirdparty_toast_failure);
                break;
            case ErrorCode.CANCEL:
                toast = ctx.getString(R.string.me_login_thirdparty_toast_cancel);
                break;
            case ErrorCode.ERROR_UNINSTALL: {
                // Staying 0 means no app name was found, which leaves the toast null.
                int appNameResId = 0;
                final byte app = getApp();

                if (App.QQ == app) {
                    appNameResId = R.string.me_login_dlg_navigation_qq;
                } else if (App.WeChat == app) {
                    appNameResId = R.string.me_login_dlg_navigation_wechat;
                } else if (App.Weibo == app) {
                    appNameResId = R.string.me_login_dlg_navigation_sina;
                }

                if (0 != appNameResId) {
                    toast = ctx.getString(R.string.me_login_thirdparty_toast_error_uninstall,
                            ctx.getString(appNameResId));
                }
                break;
            }
            default:
                break;
        }

        return toast;
    }

    /**
     * 发起授权
     * @return 是否成功发起授权
     */
    protected abstract boolean _authorize();

    public abstract boolean isAppInstalled();

    public static final class AuthorizeToken {
        public String loginType;
        public String access_token;
        public String openId;
        public long expires_time;

        /**
         * All three strings must be non-empty and the expiry must be positive; for example,
         * expires_time 0 makes the token invalid.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(access_token)
                    && !TextUtils.isEmpty(openId)
                    && expires_time > 0
                    && !TextUtils.isEmpty(loginType);
        }
    }

    public interface OnResultCallback {
        /**
         * errorMessage can still be null when getErrorMessage has no text for the code.
         */
        void onResult(byte errorCode, @Nullable String errorMessage, @Nullable Object ext);
    }

    public static final class App {
        public static final byte UNKNOWN = 0x00;
        public static final byte QQ = 0x01;
        public static final byte WeChat = 0x02;
        public static final byte Weibo = 0x03;
    }

    public static final class ErrorCode {
        public static final byte SUCCESS = 0x01;
        public static final byte FAILURE = 0x02;
        public static final byte CANCEL = 0x03;
        public static final byte ERROR_UNINSTALL = 0x04;

        /**
         * Any code outside the four constants maps to "UNKNOWN".
         */
        public static final String toString(byte errorCode) {
            final String name;

            switch (errorCode) {
                case SUCCESS:
                    name = "SUCCESS";
                    break;
                case FAILURE:
                    name = "FAILURE";
                    break;
                case CANCEL:
                    name = "CANCEL";
                    break;
                case ERROR_UNINSTALL:
                    name = "ERROR_UNINSTALL";
                    break;
                default:
                    name = "UNKNOWN";
                    break;
            }

            return name;
        }
    }
}
