/*
 * Text response handler that sets its charset to UTF-8 by default and routes each successful
 * response, as delivered by the parent's message handling, to onCompleted from IADCallback.
 */
package com.elbera.support.net.handler;

import com.elbera.support.net.delegate.IADCallback;
import com.elbera.support.net.response.ADResponse;

/**
 * 回复text文本
 *
 * @param <T>
 */
public abstract class ADTextHttpResponseHandler<T> extends ADAbsResponseHandler implements IADCallback {
    private static final String LOG_TAG = "TextHttpRH";

    public ADTextHttpResponseHandler() {
        this(DEFAULT_CHARSET);
    }


    public ADTextHttpResponseHandler(String encoding) {
        setCharset(encoding);
    }

    @Override
    public void onSuccess(ADResponse response) {
        onCompleted(response);
    }
}
