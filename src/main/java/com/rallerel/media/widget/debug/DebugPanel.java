package com.rallerel.media.widget.debug;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.rallerel.media.widget.IVideoView;

/** A text overlay on the video view that shows the player's state while debugging. */
public class DebugPanel extends TextView {

    private final IVideoView mVideoView;
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null) {
                setText("pos " + mVideoView.getCurrentPosition() + "/" + mVideoView.getDuration()
                        + " size " + mVideoView.getVideoWidth() + "x" + mVideoView.getVideoHeight()
                        + " status " + mVideoView.getCurrentStatus());
            }
            postDelayed(this, 1000);
        }
    };

    public DebugPanel(Context context, IVideoView videoView) {
        super(context);
        mVideoView = videoView;
        setTextColor(Color.GREEN);
        setBackgroundColor(0x80000000);
        post(mUpdate);
    }

    public void release() {
        removeCallbacks(mUpdate);
    }
}
