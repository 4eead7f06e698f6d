/*
 * Keeps the signed-in user state in SessionManager and MeLoginCache in line with server responses
 * and session expiry. update picks one of three paths. login handles a user not yet logged in: it
 * sets the flag, decides the bind-mobile prompt, copies the data and posts a message-centre
 * refresh. A plain data copy refreshes a user who is already logged in. logout clears the user and
 * resets per-user settings and unread counts. reset and updateUserInfo do the field-by-field copy
 * into UserInfo. sessionInvalid builds at most one pending session-expired dialog, guarded by a
 * static flag; dismissing it logs out and opens the login screen. The remaining methods help with
 * the password-reset page, the login key, password rules and the VIP expiry text.
 */
package com.cyvenor.ui.me.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.util.MeSettingConfig;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.follow.FollowUtils;
import com.cyvenor.ui.me.main.MeMainConfig;
import com.cyvenor.ui.me.message.MessageCenterConfig;
import com.cyvenor.personalcenter.main.MessageCenterManager;
import com.rallerel.imgo.widget.CommonAlertDialog;

import java.util.regex.Pattern;

/**
 * 我的模块登录相关工具类
 */

public final class MeLoginUtil {

    private static final String TAG = "MeLoginUtil";

    private MeLoginUtil() {
    }

    /**
     * {@link #sessionInvalid(Activity, String)}是否显示的控制标志
     */
    private static boolean sSessionInvalidDialogShowed;

    /**
     * 重置{@link #sessionInvalid(Activity, String)}的显示标志
     */
    public static void resetSessionInvalidDialog() {
        // Lets the next sessionInvalid call build a dialog again; the dismiss handler also clears
        // this flag.
        sSessionInvalidDialogShowed = false;
    }

    /**
     * 处理session失效框处理
     * <p>
     * 如果当前上下文为空，则进行自动登出
     */
    public static void sessionInvalid(@Nullable Activity act, @Nullable String message) {
        sessionInvalid(act, message, null);
    }

    /**
     * 处理session失效框处理
     * <p>
     * 如果当前上下文为空，则进行自动登出
     */
    public static void sessionInvalid(@Nullable Activity act, @Nullable String message,
            @Nullable final DialogInterface.OnDismissListener listener) {
        // With no live activity (null or finishing) no dialog can be attached, so the user is
        // logged out silently and the login screen is not opened.
        if (act != null && !act.isFinishing()) {
            // Static guard: while a dialog is pending, further calls do nothing, so several
            // failing requests lead to a single prompt. The flag is set before the dialog is
            // built.
            if (!sSessionInvalidDialogShowed) {
                sSessionInvalidDialogShowed = true;
                CommonAlertDialog dialog = new CommonAlertDialog(act);
                dialog.setCanceledOnTouchOutside(false);
                // An empty or null message falls back to the generic session-invalid string.
                if (TextUtils.isEmpty(message)) {
                    dialog.setContent(R.string.login_session_invalid);
                } else {
                    dialog.setContent(message);
                }
                // Only the confirm button is offered, and outside touches were disabled above, so
                // a stray tap does not close the dialog.
                dialog.setLeftButtonVisible(false);
                dialog.setRightButton(R.string.sure, null);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal logs out, opens MeLoginActivity through the application
                        // context, clears the guard and then calls the caller's listener, in that
                        // order.
                        MeLoginUtil.logout();
                        CommonUtil.showActivity(ImgoApplication.getContext(),
                                MeLoginActivity.class);
                        sSessionInvalidDialogShowed = false;
                        if (listener != null) {
                            listener.onDismiss(dialog);
                        }
                    }
                });
            }
        } else {
            MeLoginUtil.logout();
        }
    }

    /**
     * sessionManager update
     *
     * @param data 登录数据
     */
    public static void login(@NonNull UserLoginEntity data) {
        // 标记已经登录
        MeLoginCache.setUserLoginFlag(true);
        // 获取上次登录的昵称
        String lastNickname = MeLoginCache.getUserNickname();
        // The bind-mobile prompt is turned off only when the cached nickname is non-empty and
        // equals the new one. For example, cached "X" with new "X" gives false, while cached "X"
        // with new "Y", or nothing cached, gives true.
        if (!TextUtils.isEmpty(lastNickname) && lastNickname.equals(data.data.nickname)) {
            // 非第一次登录，均不显示绑定手机框
            MeLoginCache.setShowBindMobile(false);
        } else {
            // 第一次登录，显示绑定手机框
            MeLoginCache.setShowBindMobile(true);
        }
        // The entity is copied into the session user before the refresh is posted, so the posted
        // task runs after the new data is stored.
        updateUserInfo(data);
        // 登录成功，进行状态更新
        SessionManager.post(new Runnable() {
            @Override
            public void run() {
                // The message centre (its unread count) is asked again for the new user.
                MessageCenterManager.getInstance().refresh();
            }
        });
    }

    /**
     * 登出处理
     */
    public static void logout() {
        // An existing user is logged out in place and written back. When there is none, only the
        // settings below are reset.
        SessionManager sessionMgr = SessionManager.getInstance();
        UserInfo userInfo = sessionMgr.getUserInfo();
        if (userInfo != null) {
            userInfo.logout();
            sessionMgr.updateUserInfo(userInfo);
        }
        // Per-user state goes back to defaults: the bind-mobile and sync-cancel flags, the
        // comment, like and history-sync settings, the unread counts of message kinds 1 to 3, and
        // the latest feed dynamic ID.
        MeLoginCache.setUserLoginFlag(false);
        MeMainConfig.setBindMobileDialogShowed(false);
        MeMainConfig.setSyncCanceled(false);
        MeSettingConfig.setMessageComment(false);
        MeSettingConfig.setMessageLike(false);
        MeSettingConfig.setHistorySync(false);
        MessageCenterConfig.setUnreadCount((byte) 1, 0);
        MessageCenterConfig.setUnreadCount((byte) 2, 0);
        MessageCenterConfig.setUnreadCount((byte) 3, 0);
        FollowUtils.setFeedLatestDynamicID(null);
    }

    /**
     * 更新用户信息
     * <p>
     * 根据情况调用{@link #login(UserLoginEntity)}，{@link #logout()}或者单纯数据同步
     *
     * @param data 登录实体信息
     * @param ignoreLoginStatus 是否忽略登录状态的判断
     */
    public static void update(@Nullable UserLoginEntity data, boolean ignoreLoginStatus) {
        // With ignoreLoginStatus, usable data is only copied and login state never changes.
        // Otherwise, usable data signs in a logged-out user or refreshes a logged-in one, and
        // missing data logs out a logged-in user. For example, false with a logged-in user and
        // null data calls logout(), while true with null data does nothing.
        if (ignoreLoginStatus) {
            // 直接同步数据
            if (data != null && data.data != null) {
                MeLoginUtil.updateUserInfo(data);
            }
        } else {
            boolean mLastLogined = SessionManager.isUserLogined();
            if (data != null && data.data != null) {
                // 成功获取用户信息数据处理
                if (!mLastLogined) {
                    MeLoginUtil.login(data);
                } else {
                    MeLoginUtil.updateUserInfo(data);
                }
            } else {
                // 清空用户信息
                if (mLastLogined) {
                    MeLoginUtil.logout();
                }
            }
        }
    }

    /**
     * 将网络get请求后返回{@link UserLoginEntity}数据记录存入SessionManager中
     */
    public static void reset(@Nullable UserInfo userInfo, @Nullable UserLoginEntity entity) {
        // A null target is a no-op. An entity without data wipes the user through clear(), so no
        // stale fields remain.
        if (userInfo == null) {
            return;
        }
        if (entity == null || entity.data == null) {
            userInfo.clear();
            return;
        }
        // Plain field copy; gender goes into sex and relateMobile into relate_mobile.
        UserLoginEntity.DataEntity data = entity.data;
        userInfo.uid = data.uid;
        userInfo.uuid = data.uuid;
        userInfo.nickname = data.nickname;
        userInfo.avatar = data.avatar;
        userInfo.birthday = data.birthday;
        userInfo.sex = data.gender;
        userInfo.isVip = data.isVip;
        userInfo.isValidated = data.isValidated;
        userInfo.mobile = data.mobile;
        userInfo.ticket = data.ticket;
        userInfo.relate_mobile = data.relateMobile;
        userInfo.isMobile = data.isMobile;
        userInfo.isThird = data.isThird;
        userInfo.vipExpiretime = data.vipExpiretime;
        userInfo.vipTips = data.vipTips;
        userInfo.isRenew = data.isRenew;
        userInfo.vipExpireDate = data.vipExpireDate;
        // The existing vip bean is reused when present and created otherwise; a response without
        // vipInfo removes it.
        if (data.vipInfo != null) {
            UserLoginEntity.DataEntity.VipInfoEntity vipInfo = data.vipInfo;
            UserInfo.VipInfoBean vipInfoBean = userInfo.vipinfo;
            if (vipInfoBean == null) {
                vipInfoBean = new UserInfo.VipInfoBean();
                userInfo.vipinfo = vipInfoBean;
            }
            vipInfoBean.vipIcon = vipInfo.vipIcon;
            vipInfoBean.notVipIcon = vipInfo.notVipIcon;
            vipInfoBean.showVipIcon = vipInfo.showVipIcon;
            vipInfoBean.showVipDesc = vipInfo.showVipDesc;
            vipInfoBean.vipDescUrl = vipInfo.VipDescUrl;
            vipInfoBean.vipDescImg = vipInfo.VipDescImg;
        } else {
            userInfo.vipinfo = null;
        }
    }

    /**
     * 展示密码找回页面
     *
     * @return 如果无法打开页面则为false，否则为true
     */
    public static boolean showPasswordForgetPage() {
        // Opens the password-reset web page with ACTION_VIEW, appending the base request
        // parameters as the query string. The method returns what showActivity reports, where
        // false means the page could not be opened.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        Uri uri = Uri.parse(
                "http://mobile.api.example/user/findpwd?" + params.toString());
        intent.setData(uri);
        return CommonUtil.showActivity(ImgoApplication.getContext(), intent);
    }

    /**
     * 获取密钥
     * <p>
     * 从登陆加密公钥内容中截取密钥
     */
    public static String resolveEncryptionKey(String publicKey) {
        // The key is the text between the first 27 and the last 25 characters, with newlines
        // removed and the ends trimmed. For example, a 60-character string keeps characters 27 to
        // 34, 8 in all. Input shorter than 52 characters makes substring throw and yields null, as
        // does empty or null input; exactly 52 characters gives an empty string.
        String key = null;
        if (!TextUtils.isEmpty(publicKey)) {
            try {
                key = publicKey.substring(27);
                key = key.substring(0, key.length() - 25).replaceAll("\n", "").trim();
            } catch (Exception e) {
                key = null;
            }
        }
        return key;
    }

    /**
     * 判断密码是否合法
     */
    public static boolean isPasswordLegal(String password) {
        // A legal password has 6 to 20 characters, all of them letters, digits or underscore. For
        // example, "abc_12" passes, "abc12" is too short and "abc-123" fails the pattern.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        int length = password.length();
        if (length < 6 || length > 20) {
            return false;
        }
        return Pattern.matches("^\\w+$", password);
    }

    /**
     * 获取用户vip过期时间
     * @param userInfo {@link UserInfo}
     * @return 会员到期时间
     */
    @NonNull
    public static String getVipExpireDate(@Nullable UserInfo userInfo) {
        // Falls back to the session user when none is given. Returns an empty string for a missing
        // or non-VIP user, a missing application context or an empty expiry date; otherwise it
        // formats the date into the me_vip_expire_date string.
        if (userInfo == null) {
            userInfo = SessionManager.getInstance().getUserInfo();
        }
        String date = "";
        if (userInfo != null && userInfo.isVIP()) {
            Context ctx = ImgoApplication.getContext();
            if (ctx == null) {
                return "";
            }
            date = TextUtils.isEmpty(userInfo.vipExpireDate) ? "" :
                    ctx.getString(R.string.me_vip_expire_date, userInfo.vipExpireDate);
        }
        return date;
    }

    /**
     * 更新用户数据信息
     */
    private static void updateUserInfo(UserLoginEntity object) {
        // Creates a fresh UserInfo when the session has none, fills it through reset and stores it
        // back, so the session manager always receives a non-null UserInfo.
        SessionManager sessionMgr = SessionManager.getInstance();
        UserInfo info = sessionMgr.getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        MeLoginUtil.reset(info, object);
        sessionMgr.updateUserInfo(info);
    }
}
