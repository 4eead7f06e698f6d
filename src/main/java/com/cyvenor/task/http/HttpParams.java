package com.cyvenor.task.http;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of one request. Each value goes into the query string (GET, the default), the body
 * (BODY) or a header (HEADER). A request with body values is sent as a POST.
 */
public class HttpParams implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        GET, BODY, HEADER
    }

    private final Map<String, String> mGetParams = new LinkedHashMap<>();
    private final Map<String, String> mBodyParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mBodyJson;
    private boolean mBodyGZip;
    private String mMethod;
    private transient MultiParts mMultiParts;

    public HttpParams put(String key, Object value) {
        return put(key, value, Type.GET);
    }

    public HttpParams put(String key, Object value, Type type) {
        if (key == null) {
            return this;
        }
        String text = value == null ? "" : String.valueOf(value);
        mapOf(type).put(key, text);
        return this;
    }

    public HttpParams putParams(Map<String, String> params, Type type) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue(), type);
            }
        }
        return this;
    }

    public HttpParams putParams(Map<String, String> params) {
        return putAll(params);
    }

    public HttpParams putAll(Map<String, String> params) {
        return putParams(params, Type.GET);
    }

    public String get(String key) {
        if (mGetParams.containsKey(key)) {
            return mGetParams.get(key);
        }
        return mBodyParams.get(key);
    }

    public HttpParams remove(String key) {
        mGetParams.remove(key);
        mBodyParams.remove(key);
        mHeaders.remove(key);
        return this;
    }

    /**
     * The body is sent as this JSON text instead of form fields.
     */
    public HttpParams setBodyJson(String json) {
        mBodyJson = json;
        return this;
    }

    public String getBodyJson() {
        return mBodyJson;
    }

    /** The HTTP method (e.g. "PUT"); by default POST with a body, else GET. */
    public HttpParams setMethod(String method) {
        mMethod = method;
        return this;
    }

    public String getMethod() {
        return mMethod;
    }

    /** The body is sent gzip-compressed. */
    public HttpParams setBodyGZip(boolean gzip) {
        mBodyGZip = gzip;
        return this;
    }

    public boolean isBodyGZip() {
        return mBodyGZip;
    }

    /** Sends the request as a multipart form of these parts (the body parameters are left out). */
    public HttpParams setMultiParts(MultiParts multiParts) {
        mMultiParts = multiParts;
        return this;
    }

    public MultiParts getMultiParts() {
        return mMultiParts;
    }

    /** Query and body parameters together. */
    public Map<String, String> getParamsMap() {
        Map<String, String> all = new LinkedHashMap<>(mGetParams);
        all.putAll(mBodyParams);
        return all;
    }

    /** Query and body parameters together (getParamsMap). */
    public Map<String, String> getParams() {
        return getParamsMap();
    }

    public Map<String, String> getParams(Type type) {
        return mapOf(type);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public boolean hasBody() {
        return !mBodyParams.isEmpty() || mBodyJson != null || mMultiParts != null;
    }

    private Map<String, String> mapOf(Type type) {
        if (type == Type.HEADER) {
            return mHeaders;
        }
        return type == Type.BODY ? mBodyParams : mGetParams;
    }

    @Override
    public String toString() {
        return getParamsMap().toString();
    }
}
