/*
 * Applies login state changes to the shared SessionManager and MeLoginCache and drives the prompts
 * around them. sessionInvalid shows at most one expiry dialog at a time, guarded by two static
 * flags, and ends each dismissal in logout; it reopens login only after the confirm button.
 * checkLoginAndCertification gates actions: it returns true only for a logged-in user who passes
 * the phone-certification switch, and otherwise opens login or a bind-phone prompt. The bind-phone
 * URL carries the current certification switch as a query value.
 */
package com.cyvenor.ui.login.compat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.router.MGRouter;
import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.login.entity.OpenTouchEntity;
import com.cyvenor.ui.login.fingerprint.FingerprintAuthManager;

/**
 * 用户登录信息相关工具
 */
public class LoginUtil {

    /**
     * True from the dialog's creation until its dismiss listener runs; while set, later calls do
     * not create a second dialog.
     */
    static boolean sessionDialogShowing;

    /**
     * Only the confirm button sets this, and the dismiss listener reads it to decide whether to
     * reopen login.
     */
    static boolean reloginRequested;

    private LoginUtil() {
    }


    @WithTryCatchRuntime
    public static void sessionInvalid(@Nullable Activity act, @Nullable String message, int code) {
        reloginRequested = false;
        // These codes also wipe the saved login record through clearLoginHistory; other codes keep
        // it.
        if (code == 101 || code == 626 || code == 625 || code == 629) {
            LoginUtil.clearLoginHistory();
        }
        // Without a usable activity no dialog can be shown, so the session is logged out at once.
        if (act != null && !act.isFinishing()) {
            if (!sessionDialogShowing) {
                sessionDialogShowing = true;
                final CommonAlertDialog dialog = new CommonAlertDialog(act);
                dialog.setCanceledOnTouchOutside(false);
                if (TextUtils.isEmpty(message)) {
                    dialog.setContent(R.string.login_session_invalid);
                } else {
                    dialog.setContent(message);
                }
                dialog.setLeftButton(R.string.cancel, null);
                dialog.setRightButton(R.string.ok_str, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloginRequested = true;
                        dialog.dismiss();
                    }
                });
                // Logout runs on every dismissal, including the one the confirm button triggers.
                // Both flags are reset afterwards so a later invalid session can show a new
                // dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        logout();
                        if (reloginRequested) {
                            // Reopens login with source 5 only when confirm was pressed.
                            LoginEntry.showLogin(5);
                        }
                        sessionDialogShowing = false;
                        reloginRequested = false;
                    }
                });
            }
        } else {
            LoginUtil.logout();
        }

    }

    @WithTryCatchRuntime
    public static void login(UserInfo userInfo) {
        // A null userInfo leaves all login state untouched.
        if (userInfo != null) {
            MeLoginCache.setUserLoginFlag(true);

            String nickname = MeLoginCache.getUserNickname();
            // 如果用户的昵称发生变更，则需要弹窗提示绑定手机
            if (!TextUtils.isEmpty(nickname) && nickname.equals(userInfo.nickname)) {
                MeLoginCache.setShowBindMobile(false);
            } else {
                MeLoginCache.setShowBindMobile(true);
            }
            SessionManager.getInstance().updateUserInfo(userInfo);
        }
    }

    @WithTryCatchRuntime
    public static void logout() {
        SessionManager sm = SessionManager.getInstance();
        UserInfo userInfo = sm.getUserInfo();
        if (userInfo != null) {
            // The user object is logged out in place, then stored back into SessionManager with a
            // balance of 0.
            userInfo.logout();
            sm.updateUserInfo(userInfo);
            sm.setBalance(0);
        }
        // These flags are cleared even when there was no user info.
        MeLoginCache.setUserLoginFlag(false);
        MeSettingConfig.setMessageComment(false);
        MeSettingConfig.setMessageLike(false);
        MeSettingConfig.setHistorySync(false);
    }

    @WithTryCatchRuntime
    public static void update(@Nullable UserLoginEntity userLoginEntity) {
        // A null entity or missing data is ignored.
        if (userLoginEntity != null && userLoginEntity.data != null) {
            SessionManager sm = SessionManager.getInstance();
            sm.updateUserInfo(userLoginEntity.data);
        }
    }


    @WithTryCatchRuntime
    public static void clearLoginHistory() {
        ImgoLoginDataProvider.saveLoginHistory(null);
    }

    /**
     * 根据uuid清除指纹登录
     */
    public static void clearFingerprintForUuid(String uuid) {
        // The fingerprint binding is cleared only when the stored token data carries this same
        // uuid; an empty or different uuid leaves it in place.
        if (!TextUtils.isEmpty(uuid)) {
            OpenTouchEntity.DataEntity data = FingerprintAuthManager.getInstance().getTokenData();
            if (data != null && TextUtils.equals(uuid, data.uuid)) {
                FingerprintAuthManager.getInstance().clearBind();
            }
        }

    }

    /**
     * 检查登录和是否绑定手机
     */
    public static boolean checkLoginAndCertification(Context context, int from) {
        boolean flag = false;
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            //绑定手机的开关未打开或用户已绑定手机
            if (!ImgoLoginDataProvider.getCheckAccountCertification() || userInfo.iscert == 1) {
                flag = true;
            } else {
                // When this dialog is shown the method still returns false, so the caller does not
                // go on; the right button opens the bind-phone page.
                CommonExceptionDialog dialog = new CommonExceptionDialog(context);
                dialog.setExceptionTitle(context.getString(R.string.imgo_login_binding_phone_title))
                        .setLeftButton(R.string.imgo_login_binding_phone_left)
                        .setRightButton(R.string.imgo_login_binding_phone_right)
                        .setRightButtonTextBold(true)
                        .setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(dialog) {
                            @Override
                            public void onRightButtonClicked() {
                                super.onRightButtonClicked();
                                openBindPhonePage(context);
                            }
                        });
                dialog.build();
            }
        } else {
            flag = false;
            // A user who is not logged in gets the login screen with the caller's source, and the
            // method returns false.
            LoginEntry.showLogin(from);

        }
        return flag;
    }

    /**
     * 验证登录
     *
     * @return true是已登录且无需绑定手机，否则false
     */
    public static boolean checkLogin(Context context) {
        // Uses source 0, so it returns false after opening login or the bind-phone prompt.
        return checkLoginAndCertification(context, 0);
    }

    /**
     * 打开绑定手机页面
     */
    public static void openBindPhonePage(Context context) {
        String url = getBindPhoneUrl();
        new MGRouter.Builder().create("/mgtv/WebActivity")
                .withString("url", url)
                .build()
                .open(context);
    }

    public static String getBindPhoneUrl() {
        StringBuilder builder = new StringBuilder();
        AreaManager areaManager = AreaManager.getInstance();
        // The base page depends on whether AreaManager reports the user as abroad.
        if (areaManager.isAbroad()) {

            builder.append("https://app.example/passport/abroad/aphone/bindphone/index.html");
        } else {
            builder.append("https://app.example/passport/cn/aphone/bindphone/index.html");
        }
        // Example: with the switch on this appends "?isCertification=1"; with it off,
        // "?isCertification=0".
        builder.append(String.format("?isCertification=%s", ImgoLoginDataProvider.getCheckAccountCertification() ? 1 : 0));
        return builder.toString();
    }
}
