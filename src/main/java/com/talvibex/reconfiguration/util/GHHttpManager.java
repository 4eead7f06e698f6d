/*
 * Wraps one shared xUtils HttpUtils client for asynchronous GET and POST requests, with results
 * delivered to the caller's RequestCallBack. The instance is created lazily through a holder
 * class, whose initialisation the JVM runs once. Its constructor configures the client before any
 * request can be sent.
 */
package com.talvibex.reconfiguration.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 所有的http访问都封装
 */
@Deprecated
public final class GHHttpManager {

    private HttpUtils mHttpUtils = new HttpUtils();

    @Deprecated
    private GHHttpManager() {
        // An expiry of zero on both caches keeps responses from being served from the HTTP cache.
        // Up to ten request threads run at once, and text responses decode as UTF-8.
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        mHttpUtils.configDefaultHttpCacheExpiry(0);
        mHttpUtils.configRequestThreadPoolSize(10);
        mHttpUtils.configResponseTextCharset("utf-8");
    }

    @Deprecated
    public static GHHttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Deprecated
    private static class SingletonHolder {
        private static final GHHttpManager INSTANCE = new GHHttpManager();
    }

    @Deprecated
    public void getAsync(String url, RequestCallBack callBack) {
        RequestParams params = new RequestParams();
        // GET requests always carry a JSON content type header, while POST sends the caller's
        // params exactly as given.
        params.addHeader("Content-Type", "application/json");
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, callBack);
    }

    @Deprecated
    public void postAsync(String url, RequestParams requestParams, RequestCallBack callBack) {
        mHttpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
    }

}
