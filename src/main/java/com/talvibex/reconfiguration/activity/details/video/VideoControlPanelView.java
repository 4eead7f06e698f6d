/*
 * Frame layout that owns a holder of references to the video control widgets: play/pause, times,
 * seek bar, full-screen, back and sound buttons. The holder starts with every field null and no
 * widgets are built here, so whoever builds the panel must fill the fields before anything reads
 * them.
 */
package com.talvibex.reconfiguration.activity.details.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 *
 * @file VideoControlPanelView.java
 */
public class VideoControlPanelView extends FrameLayout {

    /**
     * Callback for a tap on a control; the view passed in tells which control was pressed.
     */
    public interface ControlPanelEventListener {
        void onEvent(View v);
    }

    /**
     * A non-static inner class, so each holder belongs to one panel instance.
     */
    public class ControlViewHolder {

        /** 总控制面板 */
        public RelativeLayout mControlPanelView;

        /** 开始，暂停按钮 */
        public ImageView mPlayPause;

        /** 总时长 */
        public TextView mTotalTime;

        /** 当前播放时间 */
        public TextView mCurrentTime;

        /** seek bar */
        public SeekBar mSeekBar;

        /** 全屏，取消全屏 */
        public ImageView mFullScreen;

        /** 全屏返回键 */
        public ImageView mFullScreenBack;

        /** 声音开关 */
        public ImageView mVoiceOnOff;
    }

    /**
     * One holder per panel, created with it; getHolder returns this same instance each time.
     */
    private ControlViewHolder mHolder = new ControlViewHolder();

    public VideoControlPanelView(Context context) {
        super(context);
    }

    public ControlViewHolder getHolder() {
        return mHolder;
    }
}
