package com.cyvenor.ui.channel.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches the media volume (the system's volume-changed broadcast) while registered and tells its
 * listener the new music-stream volume.
 */
public class VolumeObserver {
    static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener listener;
    private BroadcastReceiver receiver;

    public VolumeObserver(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public void registerObserver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent != null && VOLUME_CHANGED_ACTION.equals(intent.getAction()) && listener != null && audioManager != null) {
                    listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterObserver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
