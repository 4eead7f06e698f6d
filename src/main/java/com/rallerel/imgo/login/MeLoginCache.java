/*
 * Persists the signed-in user's profile and login-related flags in preferences and reads them
 * back. save writes each UserInfo field under its own key through the async put methods, and
 * create rebuilds a UserInfo from the same keys, treating an empty ticket as no login. The key
 * names in _save and create must stay in step, and avatar and VIP info are stored as strings that
 * create parses back with JsonUtil. The remaining getters and setters each read or write one
 * preference directly.
 */
package com.rallerel.imgo.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.json.JsonUtil;

public final class MeLoginCache {

    private MeLoginCache() {
    }

    /**
     * Public so other code can read the same entries. Changing a value orphans any data already
     * stored under the old key.
     */
    public static final String PREF_KEY_PASSPORT_FIRST_TIME = "pref_key_passport_first_time";
    public static final String PREF_KEY_PASSPORT_LOGIN_ACCOUNT = "pref_key_passport_login_account";
    public static final String PREF_KEY_PASSPORT_RTYPE = "pref_key_passport_rtype";
    public static final String PREF_KEY_PASSPORT_BANNED = "pref_key_passport_banned";
    public static final String PREF_KEY_PASSPORT_BANTIME = "pref_key_passport_bantime";
    public static final String PREF_KEY_PASSPORT_INTRODUCTION = "pref_key_passport_introduction";
    public static final String PREF_KEY_PASSPORT_EMAIL = "pref_key_passport_email";
    public static final String PREF_KEY_PASSPORT_IS_BAND = "pref_key_passport_is_band";
    public static final String PREF_KEY_PASSPORT_LOGIN_TYPE = "pref_key_passport_login_type";
    public static final String PREF_KEY_PASSPORT_WECHAT_TYPE = "pref_key_passport_wechat_type";
    public static final String PREF_KEY_PROVINCE = "pref_key_passport_province";

    public static final String PREF_KEY_CITY = "pref_key_passport_city";
    public static final String PREF_KEY_IS_CERT = "pref_key_is_cert";

    /**
     * 青少年模式标记
     */
    public static final String PREF_KEY_YOUTH_MODE = "pref_key_youth_mode";


    /**
     * 获取加密秘钥
     */
    public static String getEncryptionKey() {
        return PreferencesUtil.getString("rsaKey");
    }

    /**
     * 设置加密秘钥
     */
    public static void setEncryptionKey(String key) {
        // Written through putString rather than the async variants used by _save.
        PreferencesUtil.putString("rsaKey", key);
    }

    /**
     * 用户登录ticket
     */
    public static String getUserLoginTicket() {
        // Defaults to "" when absent. It shares the "ticket" key with create, _save and
        // setUserLoginTicket.
        return PreferencesUtil.getString("ticket", "");
    }

    public static String getUserUUID() {
        return PreferencesUtil.getString("uuid", "");
    }

    /**
     * 获取昵称
     */
    public static String getUserNickname() {
        return PreferencesUtil.getString("nickname", "");
    }

    /**
     * @param login 用户是否登录
     */
    public static void setUserLoginFlag(boolean login) {
        PreferencesUtil.putBoolean("user_login", login);
    }

    /**
     * @param isShow 是否弹出绑定手机号页面
     */
    public static void setShowBindMobile(boolean isShow) {
        PreferencesUtil.putBoolean("isShowBindphone", isShow);
    }

    /**
     * 从本地缓存读取用户信息
     *
     * @return 没有保存ticket时返回null
     */
    @Nullable
    public static UserInfo create() {
        UserInfo userInfo = null;
        // Read without a default, and the isEmpty check treats both a missing and an empty ticket
        // as logged out, so create then returns null.
        String strTicket = PreferencesUtil.getString("ticket");
        if (!TextUtils.isEmpty(strTicket)) {
            userInfo = new UserInfo();
            userInfo.ticket = strTicket;
            userInfo.loginaccount = PreferencesUtil.getString(PREF_KEY_PASSPORT_LOGIN_ACCOUNT);
            userInfo.isValidated = PreferencesUtil.getInt("isValidated");
            userInfo.firsttime = PreferencesUtil.getInt(PREF_KEY_PASSPORT_FIRST_TIME);
            userInfo.uuid = PreferencesUtil.getString("uuid");
            userInfo.rtype = PreferencesUtil.getString(PREF_KEY_PASSPORT_RTYPE);
            userInfo.mobile = PreferencesUtil.getString("userinfo_mobile");
            userInfo.wechat_type = PreferencesUtil.getString(PREF_KEY_PASSPORT_WECHAT_TYPE);
            userInfo.isband = PreferencesUtil.getInt(PREF_KEY_PASSPORT_IS_BAND);
            userInfo.logintype = PreferencesUtil.getInt(PREF_KEY_PASSPORT_LOGIN_TYPE);
            userInfo.sex = PreferencesUtil.getInt("gender");
            userInfo.introduction = PreferencesUtil.getString(PREF_KEY_PASSPORT_INTRODUCTION);
            userInfo.birthday = PreferencesUtil.getString("birthday");
            userInfo.banned = PreferencesUtil.getLong(PREF_KEY_PASSPORT_BANNED);
            userInfo.bantime = PreferencesUtil.getLong(PREF_KEY_PASSPORT_BANTIME);
            String avatarJson = PreferencesUtil.getString("avatar");
            // If JsonUtil returns no AvatarDataBean but the stored string is not empty, the raw
            // string becomes the xl field. A plain address string stored earlier therefore still
            // yields an avatar.
            userInfo.avatar = JsonUtil.fromJson(avatarJson, UserInfo.AvatarDataBean.class);
            if (userInfo.avatar == null && !TextUtils.isEmpty(avatarJson)) {
                //非json格式时直接作为头像地址使用
                userInfo.avatar = new UserInfo.AvatarDataBean();
                userInfo.avatar.xl = avatarJson;
            }
            userInfo.nickname = PreferencesUtil.getString("nickname");
            userInfo.email = PreferencesUtil.getString(PREF_KEY_PASSPORT_EMAIL);
            userInfo.relate_mobile = PreferencesUtil.getString("relateMobile");
            // Unlike avatar, there is no fallback here when the stored vipInfo string does not
            // parse.
            userInfo.vipinfo = JsonUtil.fromJson(PreferencesUtil.getString("vipInfo"), UserInfo.VipInfoBean.class);
            userInfo.iscert = PreferencesUtil.getInt(PREF_KEY_IS_CERT);
            // Province, city and youth mode read with an explicit "" default, unlike most other
            // string fields here.
            userInfo.province = PreferencesUtil.getString(PREF_KEY_PROVINCE, "");
            userInfo.city = PreferencesUtil.getString(PREF_KEY_CITY, "");

            userInfo.youthMode = PreferencesUtil.getString(PREF_KEY_YOUTH_MODE, "");
            // _save stores uid as a string, so it is converted back to an int here.
            userInfo.uid = NumericUtil.parseInt(PreferencesUtil.getString("uid"));
            userInfo.isVip = PreferencesUtil.getInt("isVip");
            userInfo.isMobile = PreferencesUtil.getInt("isMobile");
            userInfo.isThird = PreferencesUtil.getInt("isThird");

            userInfo.vipExpiretime = PreferencesUtil.getString("vipExpiretime");
            userInfo.vipTips = PreferencesUtil.getString("vipTips");
            userInfo.isRenew = PreferencesUtil.getInt("isRenew");
            userInfo.vipExpireDate = PreferencesUtil.getString("vipExpireDate");
        }
        return userInfo;
    }

    /**
     * 保存用户信息
     */
    public static void save(@Nullable UserInfo userInfo) {
        // A null argument stores the values of a freshly constructed UserInfo under every key,
        // replacing the previous profile.
        if (userInfo == null) {
            _save(new UserInfo());
        } else {
            _save(userInfo);
        }
    }

    /**
     * Each field read by create is written here under the same key. A field added to one method
     * needs the matching key in the other, or it will not survive a save and reload.
     */
    private static void _save(@NonNull UserInfo userInfo) {
        PreferencesUtil.putStringAsync("ticket", userInfo.ticket);
        PreferencesUtil.putStringAsync(PREF_KEY_PASSPORT_LOGIN_ACCOUNT, userInfo.loginaccount);
        PreferencesUtil.putIntAsync("isValidated", userInfo.isValidated);
        PreferencesUtil.putIntAsync(PREF_KEY_PASSPORT_FIRST_TIME, userInfo.firsttime);
        PreferencesUtil.putStringAsync("uuid", userInfo.uuid);
        PreferencesUtil.putStringAsync(PREF_KEY_PASSPORT_RTYPE, userInfo.rtype);
        PreferencesUtil.putStringAsync("userinfo_mobile", userInfo.mobile);
        PreferencesUtil.putStringAsync(PREF_KEY_PASSPORT_WECHAT_TYPE, userInfo.wechat_type);
        PreferencesUtil.putIntAsync(PREF_KEY_PASSPORT_IS_BAND, userInfo.isband);
        PreferencesUtil.putIntAsync(PREF_KEY_PASSPORT_LOGIN_TYPE, userInfo.logintype);

        PreferencesUtil.putIntAsync("gender", userInfo.sex);

        PreferencesUtil.putStringAsync(PREF_KEY_PASSPORT_INTRODUCTION, userInfo.introduction);
        PreferencesUtil.putStringAsync("birthday", userInfo.birthday);
        PreferencesUtil.putLongAsyn(PREF_KEY_PASSPORT_BANNED, userInfo.banned);
        PreferencesUtil.putLongAsyn(PREF_KEY_PASSPORT_BANTIME, userInfo.bantime);
        if (userInfo.avatar != null) {
            // Stored in its toString form, which create parses with JsonUtil.fromJson or otherwise
            // keeps as the xl address.
            PreferencesUtil.putStringAsync("avatar", userInfo.avatar.toString());
        } else {
            PreferencesUtil.putStringAsync("avatar", null);
        }
        PreferencesUtil.putStringAsync("nickname", userInfo.nickname);
        PreferencesUtil.putStringAsync(PREF_KEY_PASSPORT_EMAIL, userInfo.email);
        PreferencesUtil.putStringAsync("relateMobile", userInfo.relate_mobile);
        if (userInfo.vipinfo != null) {
            PreferencesUtil.putStringAsync("vipInfo", userInfo.vipinfo.toString());
        } else {
            PreferencesUtil.putStringAsync("vipInfo", null);
        }
        PreferencesUtil.putIntAsync(PREF_KEY_IS_CERT, userInfo.iscert);
        PreferencesUtil.putStringAsync(PREF_KEY_PROVINCE, userInfo.province);
        PreferencesUtil.putStringAsync(PREF_KEY_CITY, userInfo.city);
        PreferencesUtil.putStringAsync(PREF_KEY_YOUTH_MODE, userInfo.youthMode);
        // Written as a string to match the parse in create.
        PreferencesUtil.putStringAsync("uid", String.valueOf(userInfo.uid));

        if (userInfo != null) {
            // Overwrites isVip on the caller's object with the result of isVIP(), so the stored
            // flag is always 0 or 1.
            userInfo.isVip = userInfo.isVIP() ? 1 : 0;
        }
        PreferencesUtil.putIntAsync("isVip", userInfo.isVip);
        PreferencesUtil.putIntAsync("isMobile", userInfo.isMobile);
        PreferencesUtil.putIntAsync("isThird", userInfo.isThird);

        PreferencesUtil.putStringAsync("vipExpiretime", userInfo.vipExpiretime);
        PreferencesUtil.putStringAsync("vipTips", userInfo.vipTips);
        PreferencesUtil.putIntAsync("isRenew", userInfo.isRenew);
        PreferencesUtil.putStringAsync("vipExpireDate", userInfo.vipExpireDate);
    }


    /** Whether the next password login must carry a picture captcha (the server asked for one). */
    public static boolean isLoginCaptcha() {
        // Defaults to false when never set; the mobile and register captcha flags below behave the
        // same way.
        return PreferencesUtil.getBoolean("pref_key_login_captcha", false);
    }

    public static void setLoginCaptcha(boolean need) {
        PreferencesUtil.putBoolean("pref_key_login_captcha", need);
    }

    /** Whether the next SMS login must carry a picture captcha. */
    public static boolean isLoginMobileCaptcha() {
        return PreferencesUtil.getBoolean("pref_key_login_mobile_captcha", false);
    }

    public static void setLoginMobileCaptcha(boolean need) {
        PreferencesUtil.putBoolean("pref_key_login_mobile_captcha", need);
    }

    /** Whether the next registration must carry a picture captcha. */
    public static boolean isRegisterCaptcha() {
        return PreferencesUtil.getBoolean("pref_key_register_captcha", false);
    }

    public static void setRegisterCaptcha(boolean need) {
        PreferencesUtil.putBoolean("pref_key_register_captcha", need);
    }

    /** The account name of the last login, offered in the login form. */
    public static String getUserName() {
        // Defaults to an empty string when no name has been stored.
        return PreferencesUtil.getString("pref_key_login_user_name", "");
    }

    public static void setUserName(String name) {
        PreferencesUtil.putString("pref_key_login_user_name", name);
    }

    /**
     * Writes the same "ticket" key that create checks, so storing an empty ticket here makes
     * create return null.
     */
    public static void setUserLoginTicket(String ticket) {
        PreferencesUtil.putString("ticket", ticket);
    }

    /** The code of a WeChat authorization that waits to be turned into a login. */
    public static String getLoginByWeChatCode() {
        // Returns null, not an empty string, when no code has been stored.
        return PreferencesUtil.getString("pref_key_login_wechat_code", null);
    }

    public static void setLoginByWeChatCode(String code) {
        PreferencesUtil.putString("pref_key_login_wechat_code", code);
    }
}
