// Stand-in for the iFlytek speech SDK, a closed vendor SDK that no registry serves.
package com.iflytek.speech;

public class SpeechConfig {

    public enum RATE {
        rate8k, rate11k, rate16k, rate22k
    }
}
