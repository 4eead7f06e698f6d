package com.cyvenor.ui.login.param;

import android.text.TextUtils;

/**
 * What a sign-in request is sent with; a request goes out only when its parameters are valid.
 */
public abstract class LoginParam {
    private String smsCode;

    /** The area's dialling code of the mobile number or account. */
    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public abstract boolean isValid();

    static boolean filled(String value) {
        return !TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim());
    }
}
