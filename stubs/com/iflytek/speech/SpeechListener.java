// Stand-in for the iFlytek speech SDK, a closed vendor SDK that no registry serves.
package com.iflytek.speech;

public interface SpeechListener {
    void onEnd(SpeechError error);
}
