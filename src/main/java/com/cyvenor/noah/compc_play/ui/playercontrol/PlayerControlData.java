/*
 * Plain holder for the state shared between the player and its control UI, with no behaviour of
 * its own: callers read and write the public fields directly. It keeps playback flags, visibility
 * switches for each part of the controller, and integer duration, position and buffer values. The
 * constructor stores the listener and fetches the system AudioManager from the given context, so a
 * context must be supplied.
 */
package com.cyvenor.noah.compc_play.ui.playercontrol;

import android.content.Context;
import android.media.AudioManager;

/**
 * 播放器控制相关数据，用于PLAYER和PlayerControl之间的数据交互
 */

public class PlayerControlData {
    /**
     * The three states of the control UI: nothing extra shown, the controller shown, or the
     * play-end page shown.
     */
    public enum PlayerControlStatus {
        UI_NONE,
        UI_SHOW_CONTROLLER, // 显示bottom bar和title
        UI_SHOW_INFO_PLAYEND, //显示PlayerEndInfoLayout播放结束页面
    }

    public AudioManager mAudioManager;
    public PlayerController mListener;

    public boolean isPrepared; //视频是否准备好
    public boolean isCompleted;//视频播放结束
    public boolean isPlaying;  //是否正在播放中，用来控制播放按钮状态显示
    public boolean isShow;     //控制面版是否显示
    public boolean isLocked;
    public boolean isDragging = false; // 是否正在拖动进度条
    public boolean isTouching = false; // 是否正在触摸控制面板
    public boolean isFullScreen; // 是否全屏状态
    public boolean isBuffering;
    /**
     * The switches from here on default to true or false in their declarations; the other flags
     * start as false and the ints as 0.
     */
    public boolean isControllerEnabled = true; // 控制面板是否可用
    public boolean isSeekEnabled = true; // 是否允许SeekBar拖动进度
    public boolean isMuted = false; // 静音

    public boolean isTitleVisible = true; //控制面板标题是否可见
    public boolean isBottomBarEnabled = true; //控制面板Bottom Bar是否可见
    public boolean isFullScreenButtonEnabled = true; //全屏按钮是否可见
    public boolean isPlayButtonEnabled = true; // 播放按钮是否可见
    public boolean isProgressEnabled = true; // 进度条是否可见
    public boolean isFloating = false; // 是否于浮窗模式
    public boolean isLandscapeLocked = false; // 是否锁定横屏

    public int mDuration;
    public int mPosition;
    public int mTotalBufferPercent;
    public int mSeekPosition; // drag seek bar时的position，不一定 == mPosition; == seekTo position.
    public int mLastDuration;
    public int mLastPosition;
    public String mTitle;
    public Object mTag;

    public PlayerControlData(Context context, PlayerController listener) {
        mListener = listener;
        // The system service lookup is cast to AudioManager because Context.AUDIO_SERVICE is
        // requested.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
