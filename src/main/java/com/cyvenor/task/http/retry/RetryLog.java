package com.cyvenor.task.http.retry;

/**
 * One failed attempt of a request that was tried again: the HTTP status it got (-1 without an
 * answer), the address it went to and why it failed.
 */
public class RetryLog {
    public final int code;
    public final String url;
    public final String message;

    public RetryLog(int code, String url, String message) {
        this.code = code;
        this.url = url;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + url + ": " + message;
    }
}
