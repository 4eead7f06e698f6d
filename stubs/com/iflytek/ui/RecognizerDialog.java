// Stand-in for the iFlytek speech SDK, a closed vendor SDK that no registry serves.
// There is no recogniser on this device: showing the dialog ends the session at once with an
// error and no results.
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

public class RecognizerDialog {
    public static final int ERROR_NO_ENGINE = 20001;

    private final String params;
    private RecognizerDialogListener listener;
    private String engine;
    private SpeechConfig.RATE rate = SpeechConfig.RATE.rate16k;

    public RecognizerDialog(Context context, String params) {
        this.params = params;
    }

    public void setEngine(String engine, String params, String grammar) {
        this.engine = engine;
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
        this.rate = rate;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onEnd(new SpeechError(ERROR_NO_ENGINE, "no speech recogniser"));
        }
    }
}
