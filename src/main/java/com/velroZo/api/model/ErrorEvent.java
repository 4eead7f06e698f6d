package com.velroZo.api.model;

/**
 * An error of the branching video: its code (1 source, 5 branch, 6 network or buffering, 8 auth),
 * the step it came in, a message and the text shown to the user.
 */
public class ErrorEvent {
    public final int errorCode;
    public final int step;
    public final String message;
    public final String tips;

    public ErrorEvent(int errorCode, int step, String message) {
        this(errorCode, step, message, null);
    }

    public ErrorEvent(int errorCode, int step, String message, String tips) {
        this.errorCode = errorCode;
        this.step = step;
        this.message = message;
        this.tips = tips;
    }
}
