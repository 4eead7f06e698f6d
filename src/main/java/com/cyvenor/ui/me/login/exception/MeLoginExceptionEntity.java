/*
 * Carries the details of a failed login (code, token, mobile, account type and message) and moves
 * them through an Android Bundle. toBundle and createEntity mirror each other over the same five
 * keys, so an entity written by one is restored field for field by the other. A null input gives a
 * null output in either direction. checkCode picks out the two codes this entity is used for, and
 * isThirdPartyAccount tests the stored account type against the constant 3.
 */
package com.cyvenor.ui.me.login.exception;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyvenor.ui.me.login.MeLoginConstants;

public final class MeLoginExceptionEntity {
    private static final String TAG = "MeLoginExceptionEntity";

    /**
     * Every key carries the class tag as a prefix, so these entries do not collide with other
     * extras placed in the same Bundle.
     */
    private static final String KEY_CODE = TAG.concat("_code");
    private static final String KEY_TOKEN = TAG.concat("_token");
    private static final String KEY_MOBILE = TAG.concat("_mobile");
    private static final String KEY_ATYPE = TAG.concat("_atype");
    private static final String KEY_ERROR_MSG = TAG.concat("_errorMsg");

    private static final int ATYPE_MAIL = 0;
    private static final int ATYPE_SPECIAL = 1;
    private static final int ATYPE_MOBILE = 2;
    private static final int ATYPE_THIRD = 3;

    private int mCode;
    private String mToken;
    private String mMobile;
    private int mAccountType;
    private String mErrorMessage;

    /**
     * Fields are written exactly as stored, so unset ints go in as 0 and unset strings as null.
     */
    @Nullable
    public static Bundle toBundle(@Nullable MeLoginExceptionEntity entity) {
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
     * Missing keys read back as 0 for ints and null for strings. A Bundle not built by toBundle
     * still yields an entity, only with default fields.
     */
    @Nullable
    public static MeLoginExceptionEntity createEntity(@Nullable Bundle bundle) {
        MeLoginExceptionEntity entity = null;

        if (null != bundle) {
            entity = new MeLoginExceptionEntity();
            entity.mCode = bundle.getInt(KEY_CODE);
            entity.mToken = bundle.getString(KEY_TOKEN);
            entity.mMobile = bundle.getString(KEY_MOBILE);
            entity.mAccountType = bundle.getInt(KEY_ATYPE);
            entity.mErrorMessage = bundle.getString(KEY_ERROR_MSG);
        }

        return entity;
    }

    /**
     * Only the two listed codes return true. Every other value returns false, including the 0 read
     * from an empty Bundle.
     */
    public static boolean checkCode(int code) {
        return 10623 == code
                || 10624 == code;
    }

    @MeLoginConstants.ErrorCode.Scope
    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public void setAccountType(int type) {
        mAccountType = type;
    }

    /**
     * True only when the type equals ATYPE_THIRD (3). The default 0 instead matches ATYPE_MAIL.
     */
    public boolean isThirdPartyAccount() {
        return (ATYPE_THIRD == mAccountType);
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String msg) {
        mErrorMessage = msg;
    }
}
