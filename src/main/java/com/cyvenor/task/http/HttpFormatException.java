package com.cyvenor.task.http;

/**
 * The server answered, but its body is not the JSON that the request expects.
 */
public class HttpFormatException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The message when the body is empty. */
    public static final String EMPTY_RESPONSE = "empty response";

    public HttpFormatException(String message) {
        super(message);
    }

    public HttpFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
