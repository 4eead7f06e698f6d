/*
 * Hands a response body to the listener as a raw InputStream instead of a parsed value; the
 * two-argument constructor passes method 0, which getRequest sends as GET.
 */
package com.qihoo.livecloud.plugin.base.network.request;

import com.qihoo.livecloud.plugin.base.network.HttpError;
import com.qihoo.livecloud.plugin.base.network.HttpListener;
import com.qihoo.livecloud.plugin.base.network.HttpRequest;

import java.io.InputStream;

import okhttp3.Response;

/**
 * 提供InputStream返回应用
 */

public class InputStreamRequest extends HttpRequest<InputStream> {
    public InputStreamRequest(String url, HttpListener<InputStream> listener) {
        this(0, url, listener);
    }

    public InputStreamRequest(int method, String url, HttpListener<InputStream> listener) {
        super(method, url, listener);
    }

    @Override
    public void onResponse(Response response) {
        // With no listener the response is ignored entirely, including a null one.
        if (mListener != null) {
            if (response == null) {
                // A null response is reported through this request's own onFailure instead of the
                // listener's onResponse.
                onFailure(new HttpError("", 1));
            } else {
                InputStream inputStream = response.body().byteStream();
                mListener.onResponse(inputStream);
            }
        }
    }
}
