package com.rallerel.media.utils;

import android.content.Context;
import android.media.AudioManager;

/** Holds the audio focus while a video plays. */
public class AudioFocusUtil {

    private static AudioManager sAudioManager;
    private static final AudioManager.OnAudioFocusChangeListener LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static void init(Context context) {
        if (sAudioManager == null && context != null) {
            sAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public static boolean requestAudioFocus(Context context) {
        init(context);
        return sAudioManager != null && sAudioManager.requestAudioFocus(LISTENER, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void abandonAudioFocus(Context context) {
        init(context);
        if (sAudioManager != null) {
            sAudioManager.abandonAudioFocus(LISTENER);
        }
    }
}
