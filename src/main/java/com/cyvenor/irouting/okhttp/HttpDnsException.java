package com.cyvenor.irouting.okhttp;

import java.io.IOException;

/**
 * A host name that could not be resolved for a connection.
 */
public class HttpDnsException extends IOException {

    public HttpDnsException(String message) {
        super(message);
    }

    public HttpDnsException(String message, Throwable cause) {
        super(message, cause);
    }

    /** An answer that could not be read. */
    public static class HttpFormatException extends HttpDnsException {
        public HttpFormatException(String message) {
            super(message);
        }
    }
}
