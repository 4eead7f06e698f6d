package com.renvivel.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.teltenix.model.VASTAd;

/**
 * Plays an ad's video inside the view that its host gives (a banner page, a feed item): the video
 * with its controls over it, muted or not, looping or not; the host hears its steps.
 */
public class BinderPlayer extends FrameLayout implements MediaPlayer2 {

    /** What the host of a player gives and hears. */
    public interface PlayerCallback2 {
        String getUrl();

        ViewGroup getViewParent();

        void onVideoPrepared();

        void onVideoStart();

        void onVideoFinish();

        void onVideoBuffering();

        void onVideoError();

        void showLoading();

        void onVideoComplete();

        void onClickClose();

        void onVideoProgress();

        void onMuteChanged(boolean muted);
    }

    private static final int PROGRESS_INTERVAL = 500;

    private final VASTAd ad;
    private final boolean loop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView video;
    private MediaPlayer mediaPlayer;
    private PlayerCallback2 callback;
    private MediaControl control;
    private boolean muted;
    private boolean binding;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (video != null && video.isPlaying()) {
                if (control != null) {
                    control.updateProgress(video.getCurrentPosition(), video.getDuration());
                }
                if (callback != null) {
                    callback.onVideoProgress();
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public BinderPlayer(Context context, VASTAd ad, boolean loop) {
        super(context);
        this.ad = ad;
        this.loop = loop;
    }

    /**
     * Puts the player into the callback's view and loads the callback's url, with control over
     * it (and cover, when given, over both); false when there is nothing to play.
     */
    public boolean play(PlayerCallback2 callback, MediaControl control, View cover, boolean mute, final boolean autoPlay) {
        this.callback = callback;
        this.control = control;
        this.muted = mute;
        String url = callback == null ? null : callback.getUrl();
        ViewGroup parent = callback == null ? null : callback.getViewParent();
        if (TextUtils.isEmpty(url) || parent == null) {
            return false;
        }
        removeAllViews();
        video = new VideoView(getContext());
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (control != null && control.getControlView() != null) {
            control.setMediaPlayer(this);
            addView(control.getControlView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (cover != null) {
            addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getParent() != parent) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setLooping(loop);
                applyVolume();
                if (BinderPlayer.this.callback != null) {
                    BinderPlayer.this.callback.onVideoPrepared();
                }
                if (autoPlay) {
                    resume();
                }
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (BinderPlayer.this.control != null) {
                    BinderPlayer.this.control.onFinished();
                }
                if (BinderPlayer.this.callback != null) {
                    BinderPlayer.this.callback.onVideoComplete();
                }
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (BinderPlayer.this.callback != null) {
                    BinderPlayer.this.callback.onVideoError();
                }
                return true;
            }
        });
        callback.showLoading();
        video.setVideoURI(Uri.parse(url));
        binding = true;
        handler.removeCallbacks(progress);
        handler.post(progress);
        return true;
    }

    /** Whether the player holds its video (until clean()). */
    public boolean getBinding() {
        return binding;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setVolume(float left, float right) {
        muted = left <= 0 && right <= 0;
        applyVolume();
        if (callback != null) {
            callback.onMuteChanged(muted);
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public boolean isPlaying() {
        return video != null && video.isPlaying();
    }

    @Override
    public void pause() {
        if (video != null && video.isPlaying()) {
            video.pause();
            if (control != null) {
                control.onPaused();
            }
        }
    }

    @Override
    public void resume() {
        if (video != null && !video.isPlaying()) {
            video.start();
            if (control != null) {
                control.onResumed();
            }
            if (callback != null) {
                callback.onVideoStart();
            }
        }
    }

    /** Stops the video and lets it go; the player can play again. */
    public void release() {
        handler.removeCallbacks(progress);
        if (video != null) {
            video.stopPlayback();
        }
        mediaPlayer = null;
        binding = false;
        if (callback != null) {
            callback.onVideoFinish();
        }
    }

    /** Releases the player and empties it. */
    public void clean() {
        release();
        removeAllViews();
        video = null;
        control = null;
        callback = null;
    }
}
