/*
 * Exception carrying an integer code plus either the okhttp Response or an underlying cause; the
 * cause constructor leaves the response null.
 */
package com.cyvenor.noah.network.exception;

import okhttp3.Response;

@Deprecated
public class BaseHttpException extends Exception {

    private final int mCode;

    private Response mResponse;

    public BaseHttpException(int code, Response response) {
        mCode = code;
        mResponse = response;
    }

    public BaseHttpException(int code, Throwable cause) {
        super(cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Deprecated
    public Response getResponse() {
        return mResponse;
    }
}
