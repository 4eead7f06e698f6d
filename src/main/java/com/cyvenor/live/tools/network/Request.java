/*
 * Describes one HTTP call for OkHttpClientManager.buildRequest: method, URL, parameters, headers,
 * tag and whether a POST body is JSON. Instances come from Request.Builder, which keeps the maps
 * it is given rather than copying them. An upload file is stored in an extra-meta map and read
 * back by getUploadFile.
 */
package com.cyvenor.live.tools.network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Request {

    private static final String UPLOAD_FILE = "upload_file";

    /**
     * post 默认为表单
     */
    boolean mParamsJson = false;

    /**
     * May be null; buildRequest then starts from a fresh map.
     */
    final Map<String, Object> mPararms;

    final Map<String, String> mHeaders;


    final String mUrl;

    final HttpMethod mMethod;

    /**
     * Passed to OkHttp as the request tag and returned in every RespResult for this call.
     */
    Object mTag;

    Map<String, Object> mExtraMeta;

    private Request(HttpMethod method, String url, Map<String, Object> pararms, Map<String, String> headers) {
        mPararms = pararms;
        mHeaders = headers;
        mUrl = url;
        mMethod = method;
    }


    /**
     * Returns null when no file was added through the builder.
     */
    File getUploadFile() {
        return (File) mExtraMeta.get(UPLOAD_FILE);
    }


    static class Builder {
        private HttpMethod mMethod;
        private String mUrl;
        private Map<String, Object> mPararms;
        private Map<String, String> mHeaders;
        private boolean mParamsJson = false;
        /**
         * Non-null from the start, so getUploadFile on a built Request never dereferences null.
         */
        private Map<String, Object> mExtraMeta = new HashMap<>();
        private Object mTag;

        public Builder(HttpMethod method, String url) {
            mMethod = method;
            mUrl = url;
        }

        public Builder params(Map<String, Object> map) {
            mPararms = map;
            return this;
        }

        public Builder headers(Map<String, String> map) {
            mHeaders = map;
            return this;
        }

        public Builder addUploadFile(File file) {
            mExtraMeta.put(UPLOAD_FILE, file);
            return this;
        }

        public Builder paramsJson(boolean b) {
            mParamsJson = b;
            return this;
        }

        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * Copies references only, so later changes to the maps passed in show up in the Request.
         */
        public Request build() {
            Request request = new Request(mMethod, mUrl, mPararms, mHeaders);
            request.mExtraMeta = mExtraMeta;
            request.mParamsJson = mParamsJson;
            request.mTag = mTag;
            return request;
        }


    }
}
