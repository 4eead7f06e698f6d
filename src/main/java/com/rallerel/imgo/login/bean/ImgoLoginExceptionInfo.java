/*
 * Carries the result of a failed login: an integer code from ErrorCode, an optional message and an
 * optional extra object that is attached later through setExtObj. The code is fixed at
 * construction and has no setter. destroy clears only the two reference fields, so getCode still
 * returns the original code afterwards.
 */
package com.rallerel.imgo.login.bean;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * imgo 登录异常信息
 */
public final class ImgoLoginExceptionInfo {
    @Nullable private String mMessage;
    /**
     * Neither constructor sets this field; it stays null until setExtObj is called.
     */
    @Nullable private Object mExtObj;
    private int mCode;

    /**
     * ImgoLoginExceptionInfo
     *
     * @param code code
     */
    public ImgoLoginExceptionInfo(@ErrorCode.Scope int code) {
        // Delegates with a null message, so getMessage returns null for objects built this way.
        this(code, null);
    }

    /**
     * ImgoLoginExceptionInfo
     *
     * @param code code
     * @param msg msg
     */
    public ImgoLoginExceptionInfo(@ErrorCode.Scope int code, @Nullable String msg) {
        mCode = code;
        mMessage = msg;
    }

    /**
     * getCode
     *
     * @return code
     */
    @ErrorCode.Scope
    public int getCode() {
        return mCode;
    }

    /**
     * getMessage
     *
     * @return message
     */
    @Nullable
    public String getMessage() {
        return mMessage;
    }

    /**
     * getExtObj
     *
     * @return obj
     */
    @Nullable
    public Object getExtObj() {
        return mExtObj;
    }

    /**
     * setExtObj
     *
     * @param object object
     */
    public void setExtObj(@Nullable Object object) {
        mExtObj = object;
    }

    /**
     * 对象销毁
     * 内部机制一般不需要调用该方法
     */
    public void destroy() {
        // mCode is left unchanged; only the references are dropped.
        mExtObj = null;
        mMessage = null;
    }

    /** 错误码 */
    public static final class ErrorCode {
        /** 未知错误 */
        public static final int UNKNOWN = -1;
        /** 参数错误 */
        public static final int REQ_PARAM_INVALID = 1;

        /** 需要图片验证 */
        public static final int CHECK_CODE_PIC = 2;

        /** 需要同时输入短信验证码和密码 */
        public static final int ACCOUNT_PASSWORD = 3;

        /** 需要短信验证码登录，请求次数超限 */
        public static final int EXCEPTION_OVERFLOW = 4;
        /** 需要短信验证码登录，请求地点异常 */
        public static final int EXCEPTION_LOCATION = 5;

        /**
         * SOURCE retention means this list only guides lint at compile time, and any int is still
         * accepted at runtime.
         */
        @IntDef({UNKNOWN, REQ_PARAM_INVALID, CHECK_CODE_PIC, ACCOUNT_PASSWORD,
                EXCEPTION_OVERFLOW, EXCEPTION_LOCATION})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }
    }
}
