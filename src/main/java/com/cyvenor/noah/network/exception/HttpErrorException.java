/*
 * Subclass of BaseHttpException that adds no state; both constructors pass straight to the parent.
 */
package com.cyvenor.noah.network.exception;

import okhttp3.Response;

public class HttpErrorException extends BaseHttpException {

    public HttpErrorException(int code, Response response) {
        super(code, response);
    }

    public HttpErrorException(int code, Throwable cause) {
        super(code, cause);
    }
}
