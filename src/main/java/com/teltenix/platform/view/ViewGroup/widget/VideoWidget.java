package com.teltenix.platform.view.ViewGroup.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * A float widget that plays the option's video (for the settings' seconds, or to its end); it
 * shows when the video starts, and tells when it has played out.
 */
public class VideoWidget extends FloatWidget {

    /** Told when the video's first picture is drawn. */
    public interface RenderListener {
        void onRenderNotify();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView video;
    private RenderListener renderListener;
    private long endAt;
    private long pausedRemaining = -1;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            endAt = 0;
            if (video != null) {
                video.stopPlayback();
            }
            if (listener != null) {
                listener.onComplete(config);
            }
        }
    };

    public VideoWidget(Context context, ViewGroup container, WidgetConfig config) {
        super(context, container, config);
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    protected View createContent(Context context) {
        video = new VideoView(context);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (renderListener != null) {
                    renderListener.onRenderNotify();
                }
                if (listener != null) {
                    listener.onShow(config);
                }
                if (config.getDuration() > 0) {
                    endAt = SystemClock.uptimeMillis() + config.getDuration() * 1000L;
                    handler.postDelayed(end, config.getDuration() * 1000L);
                }
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(end);
                end.run();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(end);
                endAt = 0;
                pausedRemaining = -1;
                if (listener != null) {
                    listener.onError(config);
                }
                return true;
            }
        });
        return video;
    }

    @Override
    protected void start() {
        video.setVideoURI(Uri.parse(config.getResourceUrl()));
    }

    /** Plays the video (the option was picked). */
    public void startPlay() {
        if (video != null) {
            video.start();
        }
    }

    @Override
    public void pause() {
        if (endAt > 0) {
            handler.removeCallbacks(end);
            pausedRemaining = Math.max(0, endAt - SystemClock.uptimeMillis());
            endAt = 0;
        }
        if (video != null && video.isPlaying()) {
            video.pause();
        }
    }

    @Override
    public void resume() {
        if (video != null && !video.isPlaying()) {
            video.start();
        }
        if (pausedRemaining >= 0) {
            endAt = SystemClock.uptimeMillis() + pausedRemaining;
            handler.postDelayed(end, pausedRemaining);
            pausedRemaining = -1;
        }
    }

    @Override
    public void destory() {
        handler.removeCallbacks(end);
        endAt = 0;
        pausedRemaining = -1;
        if (video != null) {
            video.stopPlayback();
        }
        super.destory();
    }
}
