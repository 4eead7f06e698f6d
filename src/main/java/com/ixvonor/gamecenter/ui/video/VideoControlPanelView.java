/*
 * Frame layout that owns a holder of control widget references such as play/pause, time labels,
 * seek bar, voice and full-screen buttons. The constructor creates the holder empty, and nothing
 * here fills its fields, so they stay null until set. getHolder returns that same holder instance
 * each time.
 */
package com.ixvonor.gamecenter.ui.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class VideoControlPanelView extends FrameLayout {

    public interface ControlPanelEventListener {
        void onEvent(View view);
    }


    /**
     * This is a non-static inner class, so each holder is tied to its enclosing panel instance.
     */
    public class ControlViewHolder {
        public RelativeLayout mControlPanelView;
        public ImageView mPlayPause;
        public TextView mCurrentTime;
        public SeekBar mSeekBar;
        public TextView mTotalTime;
        public ImageView mVoiceOnOff;
        public ImageView mFullScreen;
        public ImageView mFullScreenBack;
    }

    private ControlViewHolder mHolder;

    public VideoControlPanelView(Context context) {
        super(context);
        mHolder = new ControlViewHolder();
    }

    public ControlViewHolder getHolder() {
        return mHolder;
    }

}
