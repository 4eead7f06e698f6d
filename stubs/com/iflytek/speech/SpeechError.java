// Stand-in for the iFlytek speech SDK, a closed vendor SDK that no registry serves.
package com.iflytek.speech;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
