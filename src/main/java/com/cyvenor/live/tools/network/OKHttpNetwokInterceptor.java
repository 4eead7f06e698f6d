/*
 * OkHttp interceptor that can rewrite each request's scheme, host and path through an
 * IModifyRequest, and repeats the request while it fails and the modifier asks for a retry.
 * Without a modifier it simply passes the request on. In both paths, a SecurityException or
 * NullPointerException thrown by the chain is rethrown wrapped in IOException.
 */
package com.cyvenor.live.tools.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKHttp网络拦截器，用于替换请求URL，请求失败时按需重试
 */
public class OKHttpNetwokInterceptor implements Interceptor {

    private final IModifyRequest mModifyRequest;

    OKHttpNetwokInterceptor(IModifyRequest modifyRequest) {
        mModifyRequest = modifyRequest;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response okResponse = null;
        if (mModifyRequest == null) {
            try {
                okResponse = chain.proceed(chain.request());
            } catch (SecurityException ex) {
                throw new IOException(ex);
            } catch (NullPointerException ex) {
                throw new IOException(ex);
            }
        } else {
            Request original = chain.request();
            HttpUrl url = original.url();
            Request.Builder requestBuilder = original.newBuilder();

            if (mModifyRequest != null) {
                // Each pass asks the modifier again with the original URL, so a retry reaches a
                // different host only if the modifier returns a different answer. A length-3
                // result such as {"https", host, "/v1/path"} replaces the scheme, host and path;
                // any other result keeps the current URL. Every method other than GET is reported
                // as POST.
                do {
                    HttpMethod httpMethod = null;
                    if (TextUtils.equals(original.method(), HttpMethod.GET.getName())) {
                        httpMethod = HttpMethod.GET;
                    } else {
                        httpMethod = HttpMethod.POST;
                    }
                    String[] hostInfo = mModifyRequest.modify(
                            url.scheme(), url.host(), url.encodedPath(),
                            httpMethod);
                    if(hostInfo != null && hostInfo.length == 3) {
                        HttpUrl newUrl = url.newBuilder().host(hostInfo[1]).scheme(hostInfo[0]).encodedPath(hostInfo[2]).build();
                        requestBuilder.url(newUrl);
                    }
                    // The previous unsuccessful response is closed before the retry so that its
                    // body and connection are released.
                    if (okResponse != null) {
                        okResponse.close();
                    }
                    try {
                        okResponse = chain.proceed(requestBuilder.build());
                    } catch (SecurityException ex) {
                        System.err.println("OKHttpNetwokInterceptor");
                        throw new IOException(ex);
                    } catch (NullPointerException ex) {
                        throw new IOException(ex);
                    }
                } while (!okResponse.isSuccessful() && mModifyRequest.modifyIndex(url.encodedPath()));
            }

        }
        return okResponse;
    }
}
