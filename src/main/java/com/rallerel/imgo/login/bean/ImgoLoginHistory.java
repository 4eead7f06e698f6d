package com.rallerel.imgo.login.bean;

import android.support.annotation.Nullable;

/**
 * imgo 登录历史信息
 */
public final class ImgoLoginHistory {
    /** 账号 */
    @Nullable
    private String mAccount;
    /** 账号的avator图片URL */
    @Nullable
    private String mAvatorURL;
    /** 昵称 */
    @Nullable
    private String mNickName;
    /** 短信接收的手机号 */
    @Nullable
    private String mMobile;

    /** 短信验证码 */
    @Nullable
    private String mSmsCode;
    /** 密码 */
    @Nullable
    private String mPassword;

    /**
     * 获取账号
     *
     * @return 账号名称
     */
    @Nullable
    public String getAccount() {
        // Every field starts as null. Each getter returns null until its setter has been called.
        return mAccount;
    }

    /**
     * 设置账号
     *
     * @param account 账号名称
     */
    public void setAccount(@Nullable String account) {
        mAccount = account;
    }

    /**
     * 获取账号AvatorURL
     *
     * @return avatorURL
     */
    @Nullable
    public String getAvatorURL() {
        return mAvatorURL;
    }

    /**
     * 设置账号AvatorURL
     *
     * @param avatorURL avatorURL
     */
    public void setAvatorURL(@Nullable String avatorURL) {
        mAvatorURL = avatorURL;
    }

    /**
     * 获取昵称
     *
     * @return 昵称
     */
    @Nullable
    public String getNickName() {
        return mNickName;
    }

    /**
     * 设置昵称
     *
     * @param nickName 昵称
     */
    public void setNickName(@Nullable String nickName) {
        mNickName = nickName;
    }

    /**
     * 获取手机号
     *
     * @return 手机号
     */
    @Nullable
    public String getMobile() {
        return mMobile;
    }

    /**
     * 设置手机号
     *
     * @param mobile 手机号
     */
    public void setMobile(@Nullable String mobile) {
        mMobile = mobile;
    }

    /**
     * 获取短信代码
     *
     * @return 短信代码
     */
    @Nullable
    public String getSmsCode() {
        // The SMS code and the password are kept here as plain strings. This class has no method
        // to clear them, so they stay until the object is dropped or overwritten.
        return mSmsCode;
    }

    /**
     * 设置短信代码
     *
     * @param smsCode 短信代码
     */
    public void setSmsCode(@Nullable String smsCode) {
        mSmsCode = smsCode;
    }

    /**
     * 获取密码
     *
     * @return password
     */
    @Nullable
    public String getPassword() {
        // Nothing here checks the password against the SMS code or the account. Callers decide
        // which fields a login attempt needs.
        return mPassword;
    }

    /**
     * 设置密码
     *
     * @param password 密码
     */
    public void setPassword(@Nullable String password) {
        mPassword = password;
    }
}
