/*
 * OkHttp interceptor that adds the stored cookie for the request's host and tags each request with
 * a fresh random UUID under "x-r-i". It also sends the previously issued UUID under "x-r-i-i", and
 * after the call stores the response's cookies for that same host. The last issued id is state
 * shared by every call through this one instance.
 */
package com.cyvenor.ui;

import android.support.annotation.NonNull;

import com.cyvenor.net.CookieStore;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class ImgoApplication$13 implements Interceptor {
    private String requestId;
    private final Object lock = new Object();
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$13(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        CookieStore cookieStore = CookieStore.getInstance();
        Request.Builder builder = request.newBuilder();
        String cookie = cookieStore.getCookie(host);
        if (cookie != null) {
            builder.header("Cookie", cookie);
        }
        String oldRequestId = null;
        String newRequestId;
        // Reading the previous id and replacing it happen under one lock. This way each issued id
        // is handed on as the previous id to exactly one later request, and the very first request
        // sends no "x-r-i-i" header.
        synchronized (this.lock) {
            if (this.requestId != null) {
                oldRequestId = this.requestId;
            }
            this.requestId = UUID.randomUUID().toString();
            newRequestId = this.requestId;
        }
        if (oldRequestId != null) {
            builder.header("x-r-i-i", oldRequestId);
        }
        builder.header("x-r-i", newRequestId);
        // Cookies are stored only after proceed returns. If proceed throws, nothing is stored and
        // the exception propagates.
        Response response = chain.proceed(builder.build());
        cookieStore.storeCookies(host, response.headers());
        return response;
    }
}
