package com.cyvenor.ui.audioroom.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyvenor.ui.audioroom.notification.AudioLiveLockScreenActivity;
import com.cyvenor.ui.audioroom.player.scene.mvp.LiveAudioPlayer;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;

/**
 * Keeps the audio room's player, so the room goes on playing when its screen is left or locked;
 * when the screen goes off while it plays, the lock screen (AudioLiveLockScreenActivity) shows the
 * live that plays.
 * The room's screen binds to it for the player (AudioBinder); AudioLiveServiceManager's actions
 * pause it, toggle it and end it (its play-state notices, "com.cyvenor.audio.notify.*", have no notification
 * to update here).
 */
public class AudioLiveService extends Service {

    public static final String ACTION_TOGGLE_PAUSE = "com.cyvenor.audio.togglePause";
    public static final String ACTION_PAUSE = "com.cyvenor.audio.pause";
    public static final String ACTION_EXIT = "com.cyvenor.audio.exit";

    private final AudioBinder binder = new AudioBinder();
    private LiveAudioPlayer player;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player != null && player.isPlaying()) {
                LiveInfoEntity live = player.getAudioRoomReporter().getLiveInfo();
                startActivity(new Intent(AudioLiveService.this, AudioLiveLockScreenActivity.class)
                        .putExtra(AudioLiveLockScreenActivity.EXTRA_TITLE, live == null ? null : live.activityName)
                        .putExtra(AudioLiveLockScreenActivity.EXTRA_CONTENT, live == null ? null : live.subTitle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    public class AudioBinder extends Binder {
        public LiveAudioPlayer getPlayer() {
            return player;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new LiveAudioPlayer(getApplicationContext());
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_TOGGLE_PAUSE.equals(action)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        } else if (ACTION_PAUSE.equals(action)) {
            player.pause();
        } else if (ACTION_EXIT.equals(action)) {
            player.cleanVideo();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        player.cleanUp();
        super.onDestroy();
    }
}
