/*
 * An abstract HTTP request that stores a URL, a GET or POST method, an optional body of type M, a
 * proxy-bypass flag, a timeout and a callback for results of type T. Subclasses must implement
 * parseResponse, which turns an OkHttp Response into a ParsedResponse holding either a result or
 * an error. getBody, getContentType and getHeaders return null here; subclasses override them to
 * supply request details.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import android.support.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

public abstract class APRequest<T, M> {
    private M postBody;

    //api地址
    private String url;

    // 请求方式
    private Method method;

    private HttpCallback<T> volleyListener;

    private boolean bypassProxy = false;

    private int timeout;

    /**
     * In milliseconds: 4 * 1000 = 4000, that is 4 seconds.
     */
    public static final int DEFAULT_TIMEOUT = 4 * 1000;

    @Keep
    public APRequest(String url, M postBody, Method method, boolean bypassProxy, int timeout, HttpCallback<T>
    volleyListener) {
        this.url = url;
        this.method = method;
        this.bypassProxy = bypassProxy;
        this.timeout = timeout;
        this.volleyListener = volleyListener;
        this.postBody = postBody;
    }

    public boolean isBypassProxy() {
        return bypassProxy;
    }

    public int getTimeout() {
        // A timeout of zero or less, for example the -1 passed by SimpleGetRequest, is replaced by
        // 4000 and stored, so later calls return 4000 directly.
        if (timeout <= 0) {
            timeout = DEFAULT_TIMEOUT;
        }
        return timeout;
    }

    @Keep
    public String getUrl() {
        return url;
    }

    @Keep
    public Method getMethod() {
        return method;
    }

    @Keep
    public HttpCallback<T> getVolleyListener() {
        return volleyListener;
    }

    /**
     * 请求体数据
     */
    @Keep
    public byte[] getBody() throws Exception {
        return null;
    }

    @Keep
    public M getOriginalBody() {
        return postBody;
    }

    @Keep
    public MediaType getContentType() throws Exception {
        return null;
    }

    @Keep
    public Map<String, String> getHeaders() throws Exception {
        return null;
    }

    public enum Method {
        /**
         * Get请求
         */
        @Keep
        GET("GET"),
        /**
         * Post请求
         */
        @Keep
        POST("POST");

        private String label;

        /**
         * Each constant carries its HTTP verb as text, such as "GET".
         */
        Method(String label) {
            this.label = label;
        }

        private String getLabel() {
            return label;
        }
    }

    /**
     * 子类需要重写此方法.
     */
    @Keep
    public abstract ParsedResponse<T> parseResponse(Response response);

    @Keep
    public static class ParsedResponse<T> {

        private T response;
        private Throwable error;

        public ParsedResponse(T response, Throwable error) {
            this.response = response;
            this.error = error;
        }

        public static <T> ParsedResponse<T> create(T response, Throwable error) {
            return new ParsedResponse<>(response, error);
        }

        /**
         * Success needs both a non-null result and no error, so a null result without an error
         * still counts as failure.
         */
        public boolean isSuccess() {
            return response != null && error == null;
        }

        public T getResponse() {
            return response;
        }

        public Throwable getError() {
            return error;
        }
    }

}
