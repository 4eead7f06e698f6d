package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * The audio room's player: a live-mode player that keeps its play session for the room's reports.
 * AudioLiveService holds it, in no window: its stream is sound only, played by a player core of its
 * own that needs no surface (ImgoPlayer's video view opens only once a surface shows), so it plays
 * on while no screen of the room is shown, the screen is off or the lock screen is up.
 */
public class LiveAudioPlayer extends ImgoPlayer {

    private final AudioRoomPlaybackReporter audioRoomReporter;

    private MgtvMediaPlayer stream;
    private boolean prepared;
    private String path;

    private PlayerListener.OnPreparedListener onPrepared;
    private PlayerListener.OnStartListener onStart;
    private PlayerListener.OnPauseListener onPause;
    private PlayerListener.OnCompletionListener onCompletion;
    private PlayerListener.OnErrorListener onError;
    private PlayerListener.OnInfoListener onInfo;

    public LiveAudioPlayer(@NonNull Context context) {
        super(context);
        setLiveMode(true);
        audioRoomReporter = new AudioRoomPlaybackReporter(this);
    }

    @NonNull
    public AudioRoomPlaybackReporter getAudioRoomReporter() {
        return audioRoomReporter;
    }

    @Override
    public void startPlayer(String title, String path, String proxypath, String videoId, boolean bReset) {
        cleanVideo();
        this.path = path;
        if (TextUtils.isEmpty(proxypath)) {
            if (onError != null) {
                onError.onError(PlayerListener.MEDIA_ERROR_INVALID_URL, 0);
            }
            return;
        }
        final MgtvMediaPlayer player = new MgtvMediaPlayer(1, getContext(), false, 1, null);
        stream = player;
        player.setReportParams(getReportParams());
        player.setOnPreparedListener(new MgtvPlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
            }
        });
        player.setOnStartListener(new MgtvPlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                if (onStart != null) {
                    onStart.onStart();
                }
            }
        });
        player.setOnPauseListener(new MgtvPlayerListener.OnPauseListener() {
            @Override
            public void onPause() {
                if (onPause != null) {
                    onPause.onPause();
                }
            }
        });
        player.setOnCompletionListener(new MgtvPlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(player.getCurrentPosition(), player.getDuration());
                }
            }
        });
        player.setOnErrorListener(new MgtvPlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                prepared = false;
                return onError != null && onError.onError(what, extra);
            }
        });
        player.setOnInfoListener(new MgtvPlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                return onInfo != null && onInfo.onInfo(what, extra);
            }
        });
        try {
            player.setDataSource(proxypath.trim(), 0);
            player.prepareAsync();
        } catch (Exception e) {
            if (onError != null) {
                onError.onError(PlayerListener.MEDIA_ERROR_INVALID_URL, 0);
            }
        }
    }

    @Override
    public void play() {
        if (stream != null && prepared) {
            stream.start();
        }
    }

    @Override
    public void pause() {
        if (stream != null && stream.isPlaying()) {
            stream.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return stream != null && stream.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return stream != null && prepared;
    }

    @Override
    public String getVideoPath() {
        return path;
    }

    @Override
    public void setVolume(float volume) {
        if (stream != null) {
            stream.setVolume(volume, volume);
        }
    }

    /** Stops the stream and lets go of its url. */
    public void cleanVideo() {
        if (stream != null) {
            stream.release();
            stream = null;
        }
        prepared = false;
        path = null;
    }

    @Override
    public void cleanUp() {
        cleanVideo();
        super.cleanUp();
    }

    @Override
    public void setOnPreparedListener(PlayerListener.OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnStartListener(PlayerListener.OnStartListener listener) {
        onStart = listener;
    }

    @Override
    public void setOnPauseListener(PlayerListener.OnPauseListener listener) {
        onPause = listener;
    }

    @Override
    public void setOnCompletionListener(PlayerListener.OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(PlayerListener.OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(PlayerListener.OnInfoListener listener) {
        onInfo = listener;
    }
}
