/*
 * Describes a blocked login attempt: a status code, token, mobile number, account type and server
 * error message. It converts to and from an Android Bundle so the data can be passed between
 * components. Codes read back from a Bundle are narrowed by Code.strictOf to the three known
 * values. checkCode picks out the two codes that block login.
 */
package com.rallerel.imgo.login.bean;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

/**
 * mLogin 中的异常类型
 */
@SuppressWarnings("unused")
public final class MeLoginExceptionEntity {
    /**
     * Also the prefix of every Bundle key; for example, the code is stored under TAG + "_code".
     */
    private static final String TAG = "MeLoginExceptionEntity";
    /** 账号类型 - 邮箱 */
    private static final int ATYPE_MAIL = 0;
    /** 账号类型 - 特殊账号 */
    private static final int ATYPE_SPECIAL = 1;
    /** 账号类型 - 手机号 */
    private static final int ATYPE_MOBILE = 2;
    /** 账号类型 - 第三方账号 */
    private static final int ATYPE_THIRD = 3;

    private static final String KEY_CODE = TAG + "_code";
    private static final String KEY_TOKEN = TAG + "_token";
    private static final String KEY_MOBILE = TAG + "_mobile";
    private static final String KEY_ATYPE = TAG + "_atype";
    private static final String KEY_ERROR_MSG = TAG + "_errorMsg";

    @Code.Scope
    private int mCode;
    private String mToken;
    private String mMobile;
    private int mAccountType;
    private String mErrorMessage;

    /**
     * 创建登录异常实体 to Bundle 对象
     *
     * @param entity MeLoginExceptionEntity
     * @return Bundle or null
     */
    @Nullable
    public static Bundle toBundle(@Nullable MeLoginExceptionEntity entity) {
        // A null entity gives a null Bundle, not an empty one, so callers must check the result.
        Bundle bundle = null;
        if (null != entity) {
            bundle = new Bundle();
            bundle.putInt(KEY_CODE, entity.mCode);
            bundle.putString(KEY_TOKEN, entity.mToken);
            bundle.putString(KEY_MOBILE, entity.mMobile);
            bundle.putInt(KEY_ATYPE, entity.mAccountType);
            bundle.putString(KEY_ERROR_MSG, entity.mErrorMessage);
        }
        return bundle;
    }

    /**
     * 创建登录异常实体 from Bundle 对象
     *
     * @param bundle Bundle
     * @return MeLoginExceptionEntity or null
     */
    @Nullable
    public static MeLoginExceptionEntity createEntity(@Nullable Bundle bundle) {
        // Follows the same null-in, null-out rule as toBundle. Missing keys read as 0 for ints and
        // null for strings, so an empty Bundle gives code UNKNOWN and account type 0, which is
        // ATYPE_MAIL.
        MeLoginExceptionEntity entity = null;
        if (null != bundle) {
            entity = new MeLoginExceptionEntity();
            // Any stored value other than 0, 10623 or 10624 comes back as UNKNOWN; for example,
            // 500 is read as 0.
            entity.mCode = Code.strictOf(bundle.getInt(KEY_CODE));
            entity.mToken = bundle.getString(KEY_TOKEN);
            entity.mMobile = bundle.getString(KEY_MOBILE);
            // The account type is not checked, so any stored int comes back unchanged.
            entity.mAccountType = bundle.getInt(KEY_ATYPE);
            entity.mErrorMessage = bundle.getString(KEY_ERROR_MSG);
        }
        return entity;
    }

    /**
     * @param code code
     * @return 是否为禁止登录的异常码
     */
    @SuppressWarnings({"WeakerAccess", "RedundantIfStatement"})
    public static boolean checkCode(int code) {
        // Returns true only for OVERFLOW and LOCATION; UNKNOWN and every other value give false.
        if (Code.OVERFLOW == code || Code.LOCATION == code) {
            return true;
        }
        return false;
    }

    /**
     * @return code
     */
    @Code.Scope
    public int getCode() {
        return mCode;
    }

    /**
     * @param code code
     */
    public void setCode(@Code.Scope int code) {
        mCode = code;
    }

    /**
     * @return token
     */
    public String getToken() {
        return mToken;
    }

    /**
     * @param token token
     */
    public void setToken(String token) {
        mToken = token;
    }

    /**
     * @return mobile
     */
    public String getMobile() {
        return mMobile;
    }

    /**
     * @param mobile mobile
     */
    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    /**
     * 获取账号类型
     *
     * @return ATYPE_MOBILE /ATYPE_MAIL / ATYPE_SPECIAL / ATYPE_THIRD
     */
    public int getAccountType() {
        return mAccountType;
    }

    /**
     * 设置账号类型
     *
     * @param accountType 账号类型
     */
    public void setAccountType(int accountType) {
        mAccountType = accountType;
    }

    /**
     * 判断账号是否是三方账号
     *
     * @return is third party account ??
     */
    public boolean isThirdPartyAccount() {
        // Only 3 counts as a third-party account; the mail, special and mobile types and any
        // unlisted value give false.
        return ATYPE_THIRD == mAccountType;
    }

    /**
     * 获取接口错误消息
     *
     * @return error message
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * 设置错误消息
     *
     * @param errorMessage 错误消息
     */
    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    /**
     * Login status codes; strictOf maps any value outside these three constants to UNKNOWN.
     */
    public static final class Code {
        public static final int UNKNOWN = 0;
        /** 手机次数过多，禁止登录 */
        public static final int OVERFLOW = 10623;
        /** 异地登录，禁止登录 */
        public static final int LOCATION = 10624;

        /**
         * to int scope code
         *
         * @param code code
         * @return scope code
         */
        @Scope
        public static int strictOf(int code) {
            // The three cases fall through to one return, so known codes pass back unchanged.
            switch (code) {
                case UNKNOWN:
                case OVERFLOW:
                case LOCATION:
                    return code;

                default:
                    break;
            }
            return UNKNOWN;
        }

        /**
         * With no Retention annotation this defaults to class-file retention, and it still only
         * guides lint without checking values at runtime.
         */
        @IntDef({UNKNOWN, OVERFLOW, LOCATION})
        public @interface Scope {
        }
    }
}
