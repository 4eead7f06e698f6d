package com.rallerel.media.widget;

import android.content.Context;

import com.rallerel.media.p2p.IP2pTask;

/**
 * A video view that can loop its source: in loop mode (Configuration.isLoopMode, or
 * setLoopMode) a completed source that no completion listener takes opens again from the
 * start; a completion listener (the branching video's, which decides what follows the end)
 * hears every end.
 */
public class MgtvLoopVideoView extends MgtvVideoView {

    private boolean mLoopMode;
    private String mLoopPath;
    private IVideoView.OnCompletionListener mOuterCompletionListener;

    public MgtvLoopVideoView(Context context, IVideoView.Configuration config) {
        super(context, config);
        mLoopMode = config != null && config.isLoopMode;
        super.setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                if (mOuterCompletionListener != null) {
                    mOuterCompletionListener.onCompletion(what, extra);
                } else if (mLoopMode && what == 0 && mLoopPath != null) {
                    resetVideoPath(mLoopPath);
                    start();
                }
            }
        });
    }

    public void setLoopMode(boolean loop) {
        mLoopMode = loop;
    }

    public boolean isLoopMode() {
        return mLoopMode;
    }

    @Override
    public void setOnCompletionListener(IVideoView.OnCompletionListener l) {
        mOuterCompletionListener = l;
    }

    @Override
    public void setVideoPath(String path) {
        mLoopPath = path;
        super.setVideoPath(path);
    }

    @Override
    public void setVideoPath(String path, IP2pTask p2pTask, String proxyUrl) {
        mLoopPath = path;
        super.setVideoPath(path, p2pTask, proxyUrl);
    }

    @Override
    public void resetVideoPath(String videoPath, IP2pTask p2pTask, String proxyUrl) {
        mLoopPath = videoPath;
        super.resetVideoPath(videoPath, p2pTask, proxyUrl);
    }

    @Override
    public void resetVideoPath(String videoPath) {
        mLoopPath = videoPath;
        super.resetVideoPath(videoPath);
    }
}
