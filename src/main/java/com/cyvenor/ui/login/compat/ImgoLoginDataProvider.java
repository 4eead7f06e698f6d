/*
 * Holds the transient state of one login screen (credentials, SMS area codes, tokens and profile
 * fields) as instance fields, next to process-wide static state and a last-login record persisted
 * through PreferencesUtil. The certification switch is read from preferences once when the class
 * loads and then lives in a static field, and its setter writes changes back. saveLoginHistory and
 * getLoginHistory share the same preference keys, and the stored login type marks whether a record
 * exists, with 0 meaning none. onDestroy drops the typed credentials and the area-code list so
 * they do not outlive the screen.
 */
package com.cyvenor.ui.login.compat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.base.R;
import com.rallerel.imgo.login.MVPBaseProvider;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.login.bean.LoginRecord;
import com.cyvenor.ui.login.bean.SmsAreaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 存放临时的登录界面中的数据
 */
public final class ImgoLoginDataProvider extends MVPBaseProvider {


    /**
     * Read first by getLoginHistory; a stored 0, which saveLoginHistory(null) writes, means there
     * is no record.
     */
    private static final String LOGIN_TYPE_KEY = "imgo_login_history_loginType";
    private static final String UUID_KEY = "imgo_login_history_uuid";

    /**
     * Process-wide switch for requiring a bound phone. The static block loads it once, and its
     * setter keeps preferences and Constants in step with it.
     */
    private static boolean checkAccountCertification;
    /**
     * Static, so it outlives any single provider instance until it is replaced; it is never
     * written to preferences.
     */
    @Nullable
    private static String loginSource;


    /* 账号 */
    private String account;
    /* 密码 */
    private String password;
    /* 手机号 */
    private String mobile;
    /* 验证码 */
    private String smsCode;
    /* 短信区号列表 */
    @Nullable
    private List<SmsAreaItem> smsCodeList;

    /**
     * A non-empty token puts the screen in the binding flow; see isBinding.
     */
    private String bindingToken;
    /* 登录成功后的ticket */
    private String ticket;

    private String rtoken;
    private String openId;
    private String nickName;
    /* 是否为vip用户 */
    private boolean vip;
    private String msg;

    private String email;

    static {
        // Runs once at class load, so a later change to this preference made without the setter is
        // not picked up.
        checkAccountCertification = PreferencesUtil.getBoolean("me_account_certificatoin", false);

    }

    @Override
    public void onDestroy() {
        // Only these credentials and the area-code list are dropped; smsCode, ticket, tokens and
        // profile fields keep their values.
        this.mobile = null;
        this.account = null;
        this.password = null;
        if (smsCodeList != null) {
            // The setter keeps the caller's reference, so clear() empties that same list object
            // for anyone else who still holds it.
            smsCodeList.clear();
            smsCodeList = null;
        }
        super.onDestroy();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(@Nullable String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(@Nullable String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(@Nullable String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(@Nullable String smsCode) {
        this.smsCode = smsCode;
    }

    @NonNull
    public List<SmsAreaItem> getSmsCodeList() {
        // An empty stored list is treated the same as an unset one.
        if (smsCodeList != null && !smsCodeList.isEmpty()) {
            return smsCodeList;
        }
        // 未设置时返回只含默认区号的新列表
        List<SmsAreaItem> defaultList = new ArrayList<>();
        // A new list is built on every call, so changes to the returned default list are lost; use
        // setSmsCodeList to keep a list.
        SmsAreaItem defaultItem = new SmsAreaItem();
        defaultItem.setName(BaseApplication.getContext().getString(R.string.imgo_login_sms_code_cn_name));
        defaultItem.setShortName(BaseApplication.getContext().getString(R.string.imgo_login_sms_code_cn_short_name));
        // The default entry uses area code "86" with a maximum input length of 11.
        defaultItem.setSmsCode("86");
        defaultItem.setMaxLength(11);
        defaultList.add(defaultItem);
        return defaultList;
    }

    public void setSmsCodeList(@Nullable List<SmsAreaItem> smsCodeList) {
        this.smsCodeList = smsCodeList;
    }

    public static void setCheckAccountCertification(boolean checkAccountCertification) {
        // Only a real change writes through; a call with the current value does nothing. The
        // static field updates at once, while the preference write is asynchronous.
        if (ImgoLoginDataProvider.checkAccountCertification != checkAccountCertification) {
            ImgoLoginDataProvider.checkAccountCertification = checkAccountCertification;
            PreferencesUtil.putBooleanAsync("me_account_certificatoin", ImgoLoginDataProvider.checkAccountCertification);

            // Mirrors the new value into the shared Constants flag as well.
            Constants.USER_ACCOUNT_CERTIFICATION_SWITCH = checkAccountCertification;

        }
    }

    public static boolean getCheckAccountCertification() {
        return checkAccountCertification;
    }


    @Nullable
    public static String getLoginSource() {
        return loginSource;
    }

    public static void setLoginSource(@Nullable String loginSource) {
        ImgoLoginDataProvider.loginSource = loginSource;
    }

    /**
     * 获取登录记录
     */
    @Nullable
    public static LoginRecord getLoginHistory() {
        // Example: after saveLoginHistory(null) the type is 0, so this returns null without
        // reading any other key.
        int loginType = PreferencesUtil.getInt(LOGIN_TYPE_KEY, 0);
        if (loginType == 0) {
            return null;
        }

        String account = PreferencesUtil.getString("imgo_login_history_account", null);
        // 兼容之前的登录记录
        if (TextUtils.isEmpty(account)) {
            // Each of these four fields falls back to an older key when the new key is empty or
            // missing; smsCode, password and uuid have no fallback.
            account = PreferencesUtil.getString("username", null);
        }
        String nickName = PreferencesUtil.getString("imgo_login_history_nickname", null);
        // 兼容之前的登录记录
        if (TextUtils.isEmpty(nickName)) {
            nickName = PreferencesUtil.getString("nickname", null);
        }
        String avatar = PreferencesUtil.getString("imgo_login_history_avator", null);
        // 兼容之前的登录记录
        if (TextUtils.isEmpty(avatar)) {
            avatar = PreferencesUtil.getString("avatar", null);
        }
        String mobile = PreferencesUtil.getString("imgo_login_history_mobile", null);
        // 兼容之前的登录记录
        if (TextUtils.isEmpty(mobile)) {
            mobile = PreferencesUtil.getString("userinfo_mobile", null);
        }
        String smsCode = PreferencesUtil.getString("imgo_login_history_smscode", null);
        String password = PreferencesUtil.getString("imgo_login_history_password", null);
        String uuid = PreferencesUtil.getString(UUID_KEY, null);

        // Any key that was never written leaves its field null.
        LoginRecord record = new LoginRecord();
        record.setAccount(account);
        record.setAvatar(avatar);
        record.setNickName(nickName);
        record.setMobile(mobile);
        record.setSmsCode(smsCode);
        record.setPassword(password);
        record.setLoginType(loginType);
        record.setUuid(uuid);
        return record;
    }

    /**
     * 保存登录记录，传null时清空记录（密码为null时保留原密码）
     */
    @WithTryCatchRuntime
    public static void saveLoginHistory(@Nullable LoginRecord history) {
        // A null history turns every string into null and the type into 0, which is how
        // clearLoginHistory empties the record.
        String account = history == null ? null : history.getAccount();
        String avatar = history == null ? null : history.getAvatar();
        String nickName = history == null ? null : history.getNickName();
        String mobile = history == null ? null : history.getMobile();
        String smsCode = history == null ? null : history.getSmsCode();
        String password = history == null ? null : history.getPassword();
        String uuid = history == null ? null : history.getUuid();
        int loginType = history == null ? 0 : history.getLoginType();
        PreferencesUtil.putStringAsync("imgo_login_history_account", account);
        PreferencesUtil.putStringAsync("imgo_login_history_avator", avatar);
        PreferencesUtil.putStringAsync("imgo_login_history_nickname", nickName);
        PreferencesUtil.putStringAsync("imgo_login_history_mobile", mobile);
        PreferencesUtil.putStringAsync("imgo_login_history_smscode", smsCode);
        if (password != null) {
            PreferencesUtil.putStringAsync("imgo_login_history_password", password);
        }
        PreferencesUtil.putStringAsync(UUID_KEY, uuid);
        PreferencesUtil.putIntAsync(LOGIN_TYPE_KEY, loginType);
    }

    @WithTryCatchRuntime
    public static void saveLoginMobileAndSmsCode(String mobile, String smsCode) {
        // Updates only these two keys and leaves the type, account and other stored fields as they
        // were.
        PreferencesUtil.putStringAsync("imgo_login_history_mobile", mobile);
        PreferencesUtil.putStringAsync("imgo_login_history_smscode", smsCode);
    }

    /**
     * 可用的登录方式列表
     */
    @NonNull
    public static List<Integer> getLoginTypeIds() {
        // The list keeps insertion order. 3003 is added only when its preference flag is true; for
        // example, with the flag false the result is [3002, 3001, 3004, 1].
        List<Integer> list = new ArrayList<>();
        list.add(3002);
        list.add(3001);
        if (PreferencesUtil.getBoolean("huawei_login_icon", false)) {
            list.add(3003);
        }
        list.add(3004);
        list.add(1);
        return list;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(@Nullable String ticket) {
        this.ticket = ticket;
    }

    public boolean isBinding() {
        // Both null and "" count as not binding.
        return !TextUtils.isEmpty(bindingToken);
    }

    public void setBindingToken(String token) {
        bindingToken = token;
    }

    public String getBindingToken() {
        return bindingToken;
    }

    public boolean hasRtoken() {
        // Both null and "" count as having no rtoken.
        return !TextUtils.isEmpty(rtoken);
    }

    public String getRtoken() {
        return rtoken;
    }

    public void setRtoken(String rtoken) {
        this.rtoken = rtoken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        // Invalid or empty input is ignored, so the previous email stays in place rather than
        // being cleared.
        if (isValidEmail(email)) {
            this.email = email;
        }
    }


    private static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // The pattern comes from a string resource and is compiled on every call; matches()
        // requires the whole string to fit it.
        return Pattern.compile(BaseApplication.getContext().getString(R.string.email_reg_ex)).matcher(email).matches();
    }

}
