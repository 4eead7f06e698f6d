/*
 * Carries a status code as a string, the URL and the caller's tag to callbacks and to the hook.
 * IO_ERROR_CODE "-10000" marks results that have no HTTP status.
 */
package com.cyvenor.live.tools.network;

public class RespResult {

    public static final String IO_ERROR_CODE = "-10000";


    private String mCode;
    private String mUrl;
    private Object mTag;


    private RespResult() {
        mCode = IO_ERROR_CODE;
    }


    public static RespResult create(String code, String url, Object tag) {
        RespResult respResult = new RespResult();
        respResult.mCode = code;
        respResult.mUrl = url;
        respResult.mTag = tag;
        return respResult;
    }


    /**
     * Converts the int with String.valueOf; for example, create(404, url, tag) gives code "404".
     */
    public static RespResult create(int code, String url, Object tag) {
        return create(String.valueOf(code), url, tag);
    }

    /**
     * Used when a call produced no HTTP status, so the code is always IO_ERROR_CODE.
     */
    public static RespResult create(String url, Object tag) {
        RespResult respResult = new RespResult();
        respResult.mCode = IO_ERROR_CODE;
        respResult.mUrl = url;
        respResult.mTag = tag;
        return respResult;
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
