/*
 * Gathers the values for a registration step: mobile number, SMS code, a check message,
 * human-verification data and a password. Each is set on its own and may be null. destroy nulls
 * all five fields at once, so the object reads as empty afterwards until its setters are called
 * again.
 */
package com.rallerel.imgo.login.bean;

import android.support.annotation.Nullable;

/**
 * 注册信息
 */
public final class ImgoRegisterInfo {
    /** 手机号 */
    @Nullable private String mMobile;
    /** 手机验证码 */
    @Nullable private String mSmsCode;
    /** checkMsg */
    @Nullable private String mCheckMsg;
    /** 人机交互数据 */
    @Nullable private String mVerifyContent;
    /**
     * Password entered for registration; destroy clears it along with the other fields.
     */
    @Nullable private String mPassword;

    @Nullable
    public String getMobile() {
        return mMobile;
    }

    /**
     * 添加手机号
     *
     * @param mobile 手机号
     */
    public void setMobile(@Nullable String mobile) {
        mMobile = mobile;
    }

    @Nullable
    public String getSmsCode() {
        return mSmsCode;
    }

    /**
     * 添加短信验证码
     *
     * @param smsCode 验证码
     */
    public void setSmsCode(@Nullable String smsCode) {
        mSmsCode = smsCode;
    }

    @Nullable
    public String getCheckMsg() {
        return mCheckMsg;
    }

    /**
     * 添加校验消息数据
     *
     * @param checkMsg checkMsg
     */
    public void setCheckMsg(@Nullable String checkMsg) {
        mCheckMsg = checkMsg;
    }

    @Nullable
    public String getVerifyContent() {
        return mVerifyContent;
    }

    /**
     * 添加人机交互数据
     *
     * @param verifyContent 人机交互数据
     */
    public void setVerifyContent(@Nullable String verifyContent) {
        mVerifyContent = verifyContent;
    }

    @Nullable
    public String getPassword() {
        return mPassword;
    }

    /**
     * 添加密码
     *
     * @param password 密码
     */
    public void setPassword(@Nullable String password) {
        mPassword = password;
    }

    /**
     * 对象销毁
     * 内部机制一般不需要调用该方法
     */
    public void destroy() {
        // All five fields are nulled, and the order does not matter because the fields are
        // independent.
        mCheckMsg = null;
        mMobile = null;
        mSmsCode = null;
        mVerifyContent = null;
        mPassword = null;
    }
}
