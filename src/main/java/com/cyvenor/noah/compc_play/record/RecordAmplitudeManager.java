package com.cyvenor.noah.compc_play.record;

import android.media.MediaRecorder;

/**
 * The voice comment's recorder, read by the record dialog for its volume level.
 * getAmplitude() is the recorder's peak amplitude since the last call, or -1 while nothing records.
 */
public class RecordAmplitudeManager {

    private static final RecordAmplitudeManager INSTANCE = new RecordAmplitudeManager();

    private MediaRecorder recorder;

    public static RecordAmplitudeManager getInstance() {
        return INSTANCE;
    }

    public double getAmplitude() {
        MediaRecorder current = recorder;
        if (current == null) {
            return -1;
        }
        try {
            return current.getMaxAmplitude();
        } catch (IllegalStateException e) {
            return -1;
        }
    }
}
