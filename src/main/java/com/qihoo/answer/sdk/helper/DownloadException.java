/*
 * Unchecked exception that pairs a message, and optionally a cause, with an integer error code, so
 * callers need not declare it.
 */
package com.qihoo.answer.sdk.helper;

public class DownloadException extends RuntimeException {
    private int errorCode;
    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
