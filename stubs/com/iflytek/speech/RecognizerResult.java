// Stand-in for the iFlytek speech SDK, a closed vendor SDK that no registry serves.
package com.iflytek.speech;

public class RecognizerResult {
    public String text;
    public int confidence;

    public RecognizerResult(String text, int confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return text;
    }
}
