/*
 * Bundles the outcome of a network request as a result code, the requested URL and an arbitrary
 * tag. Instances come only from the static create methods and have no setters, so their fields are
 * fixed once built.
 */
package com.cyvenor.live.tools.data;

/**
 * 网络请求返回信息，包裹code、URl、Tag三个字段，组合返回结果
 *
 */
public class RespResult {
    public static final String IO_ERROR_CODE = "-10000";
    private String mCode;
    private String mUrl;
    private Object mTag;

    /**
     * Private, so callers must go through create; the code defaults to IO_ERROR_CODE before any
     * factory overwrites it.
     */
    private RespResult() {
        mCode = IO_ERROR_CODE;
    }

    public static RespResult create(String code, String url, Object tag) {
        RespResult result = new RespResult();
        result.mCode = code;
        result.mUrl = url;
        result.mTag = tag;
        return result;
    }

    /**
     * Turns the int code into text, so 200 is stored as "200" and equals a String code of "200".
     */
    public static RespResult create(int code, String url, Object tag) {
        return create(String.valueOf(code), url, tag);
    }

    /**
     * With no code given, the result is marked as an I/O failure using IO_ERROR_CODE.
     */
    public static RespResult create(String url, Object tag) {
        RespResult result = new RespResult();
        result.mCode = IO_ERROR_CODE;
        result.mUrl = url;
        result.mTag = tag;
        return result;
    }

    public String getCode() {
        return mCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public Object getTag() {
        return mTag;
    }

}
