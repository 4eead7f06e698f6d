package com.cyvenor.noah.module_main.ui.mango;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.compc_play.ui.videoview.VideoViewPool;
import com.cyvenor.noah.compc_play.ui.videoview.callback.OnVideoViewReleaseListener;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;

/**
 * The inline player of a mango list item: it plays the item's video in the container it is
 * attached to (the list cell, or the full-screen layout it is switched to), borrowing a player
 * from {@link VideoViewPool} when it starts and giving it back when it stops.
 */
public class MangoPlayer implements PlayerEventListener, PlayingListener, OnVideoViewReleaseListener {
    private final Context context;
    private final int textureViewType;
    private final int cpn;
    private MangoPlayerCallback callback;
    private ViewGroup container;
    private VideoInfo videoInfo;
    private ComcPlayVideoView videoView;

    public MangoPlayer(Context context, int textureViewType, int cpn) {
        this.context = context;
        this.textureViewType = textureViewType;
        this.cpn = cpn;
    }

    public void setCallback(MangoPlayerCallback callback) {
        this.callback = callback;
    }

    /** The cell and video to play; a player still playing another video stops. */
    public void attach(ViewGroup container, VideoInfo videoInfo) {
        if (this.videoInfo != videoInfo) {
            stopVideo();
        }
        this.container = container;
        this.videoInfo = videoInfo;
    }

    /** Moves the playing video to another container (portrait: back into the list). */
    public void switchContainer(ViewGroup target, VideoInfo info, boolean portrait) {
        this.videoInfo = info;
        this.container = target;
        if (videoView != null) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            target.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setFullScreen(!portrait);
        }
    }

    public void playVideo() {
        if (container == null || videoInfo == null) {
            return;
        }
        if (videoView == null) {
            videoView = VideoViewPool.getInstance().obtainVideoView(context, textureViewType, this);
            videoView.setOnPlayerEventListener(this);
            videoView.setOnPlayingListener(this);
            container.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setVideoSource(videoInfo.getVid(), videoInfo.getVrsId(), videoInfo.getUrl(), videoInfo.getRdata());
            videoView.setReportParams(cpn);
            if (callback != null) {
                callback.onLoading();
            }
        }
        videoView.start();
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.start();
        } else {
            playVideo();
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            ComcPlayVideoView view = videoView;
            videoView = null;
            view.rewind2();
            VideoViewPool.getInstance().recycleVideoView(view);
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    public void release() {
        stopVideo();
        container = null;
        callback = null;
    }

    /** The title shows from the video info, which the list already refreshed. */
    public void updateTitle() {
        if (videoView != null && videoInfo != null) {
            videoView.setContentDescription(videoInfo.getTitle());
        }
    }

    public int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    // the pool

    @Override
    public void onDetach() {
        videoView = null;
        if (callback != null) {
            callback.onDetach();
        }
    }

    @Override
    public void onRelease() {
        videoView = null;
    }

    // the player's events

    @Override
    public void onGetPlayUrlFailure() {
        if (callback != null) {
            callback.onError(-1);
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onFirstPlay(String vid) {
        if (callback != null) {
            callback.onPlayStart();
        }
    }

    @Override
    public void onReplay(String vid) {
        if (callback != null) {
            callback.onPlaying();
        }
    }

    @Override
    public void onPlayerStop() {
        if (callback != null) {
            callback.onStop();
        }
    }

    @Override
    public void onCompletion() {
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (callback != null) {
            callback.onError(what);
        }
    }

    @Override
    public void onPlayPositionUpdate(int duration, int qt, int pos) {
        if (callback != null) {
            callback.onPlayPositionUpdate(pos * qt, pos, qt);
        }
    }

    @Override
    public void onBufferStart(int type) {
        if (callback != null) {
            callback.onLoading();
        }
    }

    @Override
    public void onBufferEnd(int type, long duration) {
        if (callback != null) {
            callback.onPlaying();
        }
    }
}
