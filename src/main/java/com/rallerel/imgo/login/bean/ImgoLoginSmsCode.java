/*
 * Holds one phone-number region entry: a name, a short name, a code string and the code's digit
 * count. Each name getter falls back to the other name when its own is empty.
 */
package com.rallerel.imgo.login.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * 手机号地理区域信息
 */
public final class ImgoLoginSmsCode {
    @Nullable
    private String mName;
    @Nullable
    private String mShortName;
    @Nullable
    private String mSmsCode;
    /**
     * code 位数
     */
    private int mMaxLength;

    @Nullable
    public String getName() {
        // If mName is null or empty, the short name is returned as it is, so the result is null
        // only when both are missing.
        return TextUtils.isEmpty(mName) ? mShortName : mName;
    }

    public void setName(@Nullable String name) {
        mName = name;
    }

    @Nullable
    public String getShortName() {
        return TextUtils.isEmpty(mShortName) ? mName : mShortName;
    }

    public void setShortName(@Nullable String shortName) {
        mShortName = shortName;
    }

    @Nullable
    public String getSmsCode() {
        return mSmsCode;
    }

    public void setSmsCode(@Nullable String code) {
        mSmsCode = code;
    }

    /**
     * Defaults to 0 until setMaxLength is called.
     */
    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }
}
