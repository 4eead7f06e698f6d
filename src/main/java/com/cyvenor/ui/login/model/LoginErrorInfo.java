package com.cyvenor.ui.login.model;

import android.support.annotation.Nullable;

/**
 * How a sign-in request ended: the server's (or a local, negative) code, its message, and for an
 * abnormal account (623, 624) what the binding or verification page needs.
 */
public final class LoginErrorInfo {
    private final int code;
    @Nullable
    private final String message;
    @Nullable
    private Object payload;

    public LoginErrorInfo(int code) {
        this(code, null);
    }

    public LoginErrorInfo(int code, @Nullable String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    /** The abnormal account's details, handed on as the payload. */
    public void setAbnormalInfo(@Nullable Object abnormalInfo) {
        payload = abnormalInfo;
    }

    @Nullable
    public Object getPayload() {
        return payload;
    }
}
