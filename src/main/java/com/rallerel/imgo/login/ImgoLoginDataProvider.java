/*
 * Holds the login screen's data in three groups: process-wide captcha and certification switches
 * in static fields, per-instance credentials and registration state, and login history kept in
 * preferences. Other code flips the switches through the static setters, and instances expose them
 * through the ImgoLoginModel methods. onDestroy releases the instance state and then delegates to
 * MVPBaseProvider. The class also builds the list of login modes, adding overseas options for a
 * nonzero area, and supplies the SMS code list, falling back to a single built-in entry when none
 * is set.
 */
package com.rallerel.imgo.login;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.base.R;
import com.rallerel.imgo.abroad.AreaInfo;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.login.bean.ImgoLoginHistory;
import com.rallerel.imgo.login.bean.ImgoLoginSmsCode;
import com.rallerel.imgo.login.bean.ImgoRegisterInfo;
import com.rallerel.imgo.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public final class ImgoLoginDataProvider extends MVPBaseProvider implements ImgoLoginModel {
    /**
     * Static and kept in memory only, so every instance shares it and it starts false in each
     * process.
     */
    private static boolean sCheckPicLogin = false;
    private static boolean sCheckPicLoginByMobileMsg = false;
    /**
     * Seeded from preferences when the class loads, so the last persisted value survives restarts;
     * setCheckPicRegister keeps the stored copy in step.
     */
    private static boolean sCheckPicRegister = PreferencesUtil.getBoolean("me_register_captcha", false);
    /**
     * Also seeded at class load, from the same key that setCheckAccountCertification writes.
     */
    private static boolean sCheckAccountCertification = PreferencesUtil.getBoolean("me_account_certificatoin", false);
    public static boolean queryCheckPicLogin() {
        return sCheckPicLogin;
    }

    public static void setCheckPicLogin(boolean flag) {
        sCheckPicLogin = flag;
    }

    public static void setCheckPicLoginByMobileMsg(boolean flag) {
        sCheckPicLoginByMobileMsg = flag;
    }

    /**
     * Writes to preferences only on an actual change, so repeated calls with the current value do
     * no storage work.
     */
    public static void setCheckPicRegister(boolean flag) {
        if (sCheckPicRegister != flag) {
            sCheckPicRegister = flag;
            PreferencesUtil.putBoolean("me_register_captcha", sCheckPicRegister); //持久化保存注册图片验证开关
        }
    }

    /**
     * On a change it updates the field, persists it and mirrors it into
     * Constants.USER_ACCOUNT_CERTIFICATION_SWITCH; a call with an equal value does nothing.
     */
    public static void setCheckAccountCertification(boolean certification) {
        if (sCheckAccountCertification != certification) {
            sCheckAccountCertification = certification;
            PreferencesUtil.putBoolean("me_account_certificatoin", sCheckAccountCertification);
            Constants.USER_ACCOUNT_CERTIFICATION_SWITCH = certification;
        }
    }

    /**
     * Resets all four switches to false; the two persisted switches are written back only if they
     * were true before.
     */
    public static void clearCheckPicFlag() {
        setCheckPicLogin(false);
        setCheckPicLoginByMobileMsg(false);
        setCheckPicRegister(false);
        setCheckAccountCertification(false);
    }

    public static boolean getCheckAccountCertification() {
        return sCheckAccountCertification;
    }

    /**
     * Static, so a code set through one instance or screen stays visible to any later reader until
     * it is replaced.
     */
    @Nullable
    private static String sWeChatLoginCode;
    @Nullable
    private String mEncryptionKey;
    @Nullable
    private String mUserTicket;
    @Nullable
    private String mAccount;
    @Nullable
    private String mPassword;
    @Nullable
    private String mSmsCode;
    @Nullable
    private ImgoRegisterInfo mRegisterInfo;
    @Nullable
    private List<ImgoLoginSmsCode> mSmsCodeList;

    @Nullable
    public static String getWechatLoginCode() {
        return sWeChatLoginCode;
    }

    public static void setWechatLoginCode(@Nullable String code) {
        sWeChatLoginCode = code;
    }

    /**
     * Drops the per-instance credentials and releases the register info. clear() empties the list
     * object itself, which is the same list passed to setSmsCodeList. Static switches are left
     * untouched.
     */
    @Override
    public void onDestroy() {
        mEncryptionKey = null;
        mUserTicket = null;
        mAccount = null;
        mPassword = null;
        if (mRegisterInfo != null) {
            mRegisterInfo.destroy();
            mRegisterInfo = null;
        }
        if (mSmsCodeList != null) {
            mSmsCodeList.clear();
            mSmsCodeList = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isCheckPicLogin() {
        return sCheckPicLogin;
    }

    @Override
    public boolean isCheckPicLoginByMobileMsg() {
        return sCheckPicLoginByMobileMsg;
    }

    @Override
    public boolean isCheckPicRegister() {
        return sCheckPicRegister;
    }

    @Override
    @Nullable
    public String getEncryptionKey() {
        return mEncryptionKey;
    }

    @Override
    public void setEncryptionKey(@Nullable String encryptionKey) {
        if (!TextUtils.equals(mEncryptionKey, encryptionKey)) {
            this.mEncryptionKey = encryptionKey;
        }
    }

    @Override
    @Nullable
    public String getUserTicket() {
        return mUserTicket;
    }

    @Override
    public void setUserTicket(@Nullable String userTicket) {
        this.mUserTicket = userTicket;
    }

    @Override
    @Nullable
    public String getAccount() {
        return mAccount;
    }

    @Override
    public void setAccount(@Nullable String account) {
        this.mAccount = account;
    }

    @Override
    @Nullable
    public String getPassword() {
        return mPassword;
    }

    @Override
    public void setPassword(@Nullable String password) {
        this.mPassword = password;
    }

    @Override
    @Nullable
    public String getSmsCode() {
        return mSmsCode;
    }

    @Override
    public void setSmsCode(@Nullable String smsCode) {
        this.mSmsCode = smsCode;
    }

    @Override
    @NonNull
    public ImgoRegisterInfo getRegisterInfo() {
        // Created lazily, so this getter never returns null, and later calls return the same
        // object until onDestroy.
        if (mRegisterInfo == null) {
            mRegisterInfo = new ImgoRegisterInfo();
        }
        return mRegisterInfo;
    }

    @Override
    public void resetRegisterInfo() {
        // Clears only the check message and verify content and keeps the object; it does nothing
        // if no register info has been created yet.
        if (mRegisterInfo != null) {
            mRegisterInfo.setCheckMsg(null);
            mRegisterInfo.setVerifyContent(null);
        }
    }

    @Override
    @Nullable
    public ImgoLoginHistory getLoginHistory() {
        // Each field prefers its login-history key and falls back to the general user key when
        // empty. Without both a username and a nickname, the history counts as absent and null is
        // returned. Avatar and mobile may still end up null.
        String username = PreferencesUtil.getString("imgo_login_history_account", null);
        if (TextUtils.isEmpty(username)) {
            username = PreferencesUtil.getString("username", null);
        }
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        String nickname = PreferencesUtil.getString("imgo_login_history_nickname", null);
        if (TextUtils.isEmpty(nickname)) {
            nickname = PreferencesUtil.getString("nickname", null);
        }
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }
        String avatar = PreferencesUtil.getString("imgo_login_history_avator", null);
        if (TextUtils.isEmpty(avatar)) {
            avatar = PreferencesUtil.getString("avatar", null);
        }
        String mobile = PreferencesUtil.getString("imgo_login_history_mobile", null);
        if (TextUtils.isEmpty(mobile)) {
            mobile = PreferencesUtil.getString("userinfo_mobile", null);
        }

        // The SMS code and password have no fallback key, so they stay null unless
        // saveLoginHistory stored them.
        String smsCode = PreferencesUtil.getString("imgo_login_history_smscode", null);
        String password = PreferencesUtil.getString("imgo_login_history_password", null);

        ImgoLoginHistory loginHistory = new ImgoLoginHistory();
        loginHistory.setAccount(username);
        loginHistory.setAvatorURL(avatar);
        loginHistory.setNickName(nickname);
        loginHistory.setMobile(mobile);
        loginHistory.setSmsCode(smsCode);
        loginHistory.setPassword(password);
        return loginHistory;
    }

    @Override
    public void saveLoginHistory(@Nullable ImgoLoginHistory loginHistory) {
        // A null history gives null for every field, so each of the six keys is written with null.
        String username = loginHistory == null ? null : loginHistory.getAccount();
        String avator = loginHistory == null ? null : loginHistory.getAvatorURL();
        String nickname = loginHistory == null ? null : loginHistory.getNickName();
        String mobile = loginHistory == null ? null : loginHistory.getMobile();
        String smsCode = loginHistory == null ? null : loginHistory.getSmsCode();
        String password = loginHistory == null ? null : loginHistory.getPassword();
        PreferencesUtil.putString("imgo_login_history_account", username);
        PreferencesUtil.putString("imgo_login_history_avator", avator);
        PreferencesUtil.putString("imgo_login_history_nickname", nickname);
        PreferencesUtil.putString("imgo_login_history_mobile", mobile);
        PreferencesUtil.putString("imgo_login_history_smscode", smsCode);
        PreferencesUtil.putString("imgo_login_history_password", password);
    }

    @Nullable
    @Override
    public List<Integer> getLoginModeList() {
        //是否显示国外
        boolean isAbroad = AreaManager.getInstance().isAreaOpened();
        // Overseas modes apply only when area switching is enabled and a current area exists with
        // a nonzero area code.
        if (isAbroad) {
            AreaInfo currentArea = AreaManager.getInstance().getCurrentArea();
            isAbroad = currentArea != null && currentArea.areaCode != 0;
        }
        List<Integer> modes = new ArrayList<>();
        modes.add(ImgoLoginModeUI.Mode.WECHAT);
        modes.add(ImgoLoginModeUI.Mode.QQ);
        modes.add(ImgoLoginModeUI.Mode.WEIBO);
        modes.add(ImgoLoginModeUI.Mode.MAIL);
        if (isAbroad) {
            // Both inserts go to index 0, so the abroad result is FACEBOOK, TWITTER, WECHAT, QQ,
            // WEIBO, MAIL.
            modes.add(0, ImgoLoginModeUI.Mode.TWITTER);
            modes.add(0, ImgoLoginModeUI.Mode.FACEBOOK);
        }
        return modes;
    }

    @NonNull
    @Override
    public List<ImgoLoginSmsCode> getSmsCodeList(Context context) {
        List<ImgoLoginSmsCode> smsCodeList;
        // A null or empty stored list yields a fresh one-entry default list that is not cached, so
        // each call builds a new one. Otherwise the stored list itself is returned, not a copy.
        if (mSmsCodeList == null || mSmsCodeList.isEmpty()) {
            smsCodeList = new ArrayList<>();
            ImgoLoginSmsCode code = new ImgoLoginSmsCode();
            code.setName(context.getString(R.string.imgo_login_sms_code_cn_name));
            code.setShortName(context.getString(R.string.imgo_login_sms_code_cn_short_name));
            code.setSmsCode("86");
            code.setMaxLength(11);
            smsCodeList.add(code);
        } else {
            smsCodeList = mSmsCodeList;
        }
        return smsCodeList;
    }

    @Override
    public void setSmsCodeList(@Nullable List<ImgoLoginSmsCode> list) {
        // Stores the reference as given; getSmsCodeList returns this same list and onDestroy
        // empties it.
        this.mSmsCodeList = list;
    }
}
