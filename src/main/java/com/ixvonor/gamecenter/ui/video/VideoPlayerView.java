package com.ixvonor.gamecenter.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixvonor.gamecenter.R;
import com.rallerel.media.report.ReportParams;
import com.ixvonor.gamecenter.player.IControlPanel;
import com.ixvonor.gamecenter.player.ImgoPlayer;
import com.ixvonor.gamecenter.player.PlayerListener;
import com.ixvonor.gamecenter.player.PlayerUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

/**
 * Video view that owns an ImgoPlayer, acts as its control panel, and drives a bottom progress bar
 * plus a control panel seek bar. A weak reference to the controller keeps this view from holding
 * it alive. The game centre's copy of the game hall's view (activity.details.video.VideoPlayerView),
 * on the game centre's player; its owner also hears the player's start, pause, prepared and
 * completion.
 */
public class VideoPlayerView extends RelativeLayout implements View.OnClickListener, IControlPanel {
    private WeakReference<VideoViewsController> viewsController;
    /**
     * Error codes passed to the controller's notifyVideoError; they start at ERROR_BASE + 1.
     */
    public static final int ERROR_BASE = 0x1000;
    public static final int ERROR_URL_NULL = ERROR_BASE + 1;
    public static final int ERROR_PLAYER_KERNEL = ERROR_BASE + 2;
    public static final int ERROR_URL_REQUEST_FAILED = ERROR_BASE + 3;
    public static final int REFRESH_BOTTOM_BAR = 0;

    /**
     * 底部进度条默认高度(dp)
     */
    private static final int PROGRESS_DEFAULT_HEIGHT = 2;
    /**
     * Message codes for the internal and UI handlers. The two handlers share this one code space.
     */
    private static final int MSG_BASE = 0x1000;
    // 每秒钟刷新一次进度条
    private static final int MSG_REFRESH_PROGRESS_BAR = MSG_BASE + 1;
    private static final int MSG_SEEK_TIMEOUT = MSG_BASE + 2;
    private static final int MSG_REFRESH_PROGRESS_BAR_TIMEOUT = MSG_BASE + 3;
    /**
     * Milliseconds to wait for a seek to complete before the seek bar is put back to where the
     * drag started.
     */
    private static final int SEEK_TIMEOUT = 30000;

    private ImgoPlayer mVideoPlayer;
    private int mSeekStartPoint;
    /**
     * boolean参数 标记暂停播放过
     */
    private boolean isPaused;
    /**
     * boolean参数 标记是否playing过
     */
    private boolean isPlaying;
    private boolean isMute;
    private int mVolumeNum;
    private String mVideoName;
    private HandlerThread mThread;
    // 如果停止刷新进度，则把本变量设置为true，这样，消息处理中不会再重新发定时刷新消息
    private boolean mStopRefreshProcessBar;
    private boolean isContolPanelHide;
    /**
     * 获取全屏、获取控制面板
     * 点击播放/暂停、播放/暂停声音
     */
    private VideoControlPanelView.ControlViewHolder mControlViewHolder;
    /**
     * 进度拖动监听
     */
    private IControlPanel.OnVideoProgressChangeListener mVideoProgressChangeListener;
    /**
     * 播放进度条
     */
    private ProgressBar mProgressBar;
    /**
     * 音频管理器
     */
    private AudioManager mAudioManager;

    private Handler mInternalHandler;
    private Handler mUiHandler;

    private TimeUtils mTimeUtils = new TimeUtils();

    private VideoControlPanelView.ControlPanelEventListener mControlPanelListener;

    private PlayerListener.OnStartListener mOnStartListener;
    private PlayerListener.OnCompletionListener mOnCompletionListener;
    private PlayerListener.OnPreparedListener mOnPreparedListener;

    public ChangeVolume changeVolumeListener;
    public OnCoverClick mOnCoverClick;


    public interface ChangeVolume {
        public void changeMuteStatus(boolean isMute);
    }

    public void setChangeVolumeListener(ChangeVolume listener) {
        this.changeVolumeListener = listener;
    }


    private Context mContext;

    /**
     * Only the controller constructor creates mUiHandler and viewsController. With this
     * constructor both stay null, so progress refresh messages are never sent.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVideoView();
        initBottomSeekBar();
    }

    /**
     * mUiHandler must exist before initVideoView so that player callbacks can post refresh
     * messages to the controller's looper.
     */
    public VideoPlayerView(Context context, VideoViewsController controller) {
        super(context);
        viewsController = new WeakReference<>(controller);
        mUiHandler = new UiHandler(controller.getUiLooper());
        mContext = context;
        initBottomSeekBar();
        initVideoView();
    }

    /**
     * 初始化播放器
     */
    @WithTryCatchRuntime
    private void initVideoView() {
        // API 21 or above selects player kernel 2, lower versions select kernel 1.
        boolean isLollipopOrHigher = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        // A background thread runs only the seek timeout timer. onDestroy quits it.
        mThread = new HandlerThread("VideoViewInternalThread");
        mThread.start();
        mInternalHandler = new InternalHandler(mThread.getLooper());

        // 播放核心初始化
        int playerKernelType = isLollipopOrHigher ? 2 : 1;
        mVideoPlayer = new ImgoPlayer(this.getContext(), PlayerUtil.getPlayerType(), playerKernelType);
        mVideoPlayer.setPlayerHardwareMode(true);
        mVideoPlayer.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.GAME));
        mAudioManager = (AudioManager) this.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Removes any earlier player view before the new one is added, so a second call does not
        // stack two players.
        this.removeView(mVideoPlayer);

        mVideoPlayer.setBackgroundColor(Color.BLACK);
        mVideoPlayer.setOnTouchListener(mPlayerOnTouchListener);
        mVideoPlayer.setOnErrorListener(mErrorListener);
        mVideoPlayer.setOnStartListener(mStartListener);
        mVideoPlayer.setOnPreparedListener(mPreparedListener);
        mVideoPlayer.setOnCompletionListener(mCompletionListener);
        mVideoPlayer.setOnSeekCompleteListener(mSeekCompleteListener);

        // The player is added after the progress bar in the controller constructor, so its
        // full-size view is drawn above the bar.
        this.addView(mVideoPlayer, layoutParams);
        setIsControlPanelHide(true);// 控制面板隐藏或者显示标识
        mVideoPlayer.setControlPanel(this);

        // 初始状态
        isPlaying = false;// 是否播放过
        mStopRefreshProcessBar = false;// 是否停止更新进度条
    }

    /**
     * Stops the refresh loop before quitting the thread and releasing the player, so no queued
     * tick reaches a released player. mInternalHandler is nulled so that later seek drags skip the
     * timeout message.
     */
    @WithTryCatchRuntime
    void onDestroy() {
        stopRefreshProcessBar();
        mThread.quit();
        mInternalHandler = null;
        mVideoPlayer.release();
    }

    public ImgoPlayer getVideoPlay() {
        return mVideoPlayer;
    }

    /**
     * 底部进度条设置，位于VideoPlayerView视图的底部
     */
    @WithTryCatchRuntime
    public void initBottomSeekBar() {
        mProgressBar = new ProgressBar(this.getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.progressbar_videoplayer_bottom));
        // The bar runs from 0 to 10000, so each step is one ten-thousandth of the video.
        mProgressBar.setMax(10000);// 精确到万分位
        mProgressBar.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil
                .dip2px(getContext(), PROGRESS_DEFAULT_HEIGHT));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(mProgressBar, params);
    }

    @WithTryCatchRuntime
    void setControlPanelView(VideoControlPanelView.ControlViewHolder controlView) {
        mControlViewHolder = controlView;
        bindControlPanelView();
        if (isContolPanelHide()) {
            mControlViewHolder.mControlPanelView.setVisibility(View.GONE);
        }
    }

    /**
     * 控制面板全屏监听事件
     * click event for play,pause,voice, fullScreen...
     */
    private View.OnClickListener mInnerControlPanelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mControlPanelListener.onEvent(v);
        }
    };
    /**
     * 控制面板声音监听事件
     */
    private View.OnClickListener mVolumeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            setMute(isMute);
        }
    };

    /**
     * 播放器控制面板和核心播放器绑定
     */
    @WithTryCatchRuntime
    private void bindControlPanelView() {
        // Binding is skipped when the holder or its play button is absent.
        if (mControlViewHolder != null && mControlViewHolder.mPlayPause != null) {
            checkVolumeStatus();
            mControlViewHolder.mPlayPause.setOnClickListener(mInnerControlPanelListener);
            mControlViewHolder.mFullScreen.setOnClickListener(mInnerControlPanelListener);
            mControlViewHolder.mVoiceOnOff.setOnClickListener(mInnerControlPanelListener);

            mControlViewHolder.mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
            mControlViewHolder.mFullScreenBack.setOnClickListener(mInnerControlPanelListener);
            // Replaces the listener set on mVoiceOnOff above, so the voice button toggles mute
            // here and does not reach mControlPanelListener.
            mControlViewHolder.mVoiceOnOff.setOnClickListener(mVolumeListener);
        }
    }

    /**
     * 设置控制面板监听
     */
    public void setControlPanelListener(VideoControlPanelView.ControlPanelEventListener listener) {
        mControlPanelListener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    @WithTryCatchRuntime
    void startPlay(String url) {
        if (url == null) {
            // 视频url为空提示
            viewsController.get().notifyVideoError(ERROR_URL_NULL, 0);
            return;
        }
        this.setVisibility(View.VISIBLE);
        if (!this.isContolPanelHide()) {
            mControlViewHolder.mPlayPause.setImageResource(R.drawable.icon_common_video_pause);
            mControlViewHolder.mControlPanelView.setVisibility(View.GONE);
            this.setIsControlPanelHide(true);
        }
        mVideoPlayer.setRenderViewVisible(View.VISIBLE);
        viewsController.get().showOrHideLoading(true);
        mVideoPlayer.startPlayer("Hleoo", url, url, null);
    }

    @WithTryCatchRuntime
    void stopPlay() {
        // Does nothing unless playback is under way. A paused video is therefore not stopped here.
        if (this.isPlaying()) {
            //如果控制面板是显示状态，则隐藏
            if (!isContolPanelHide()) {
                mControlViewHolder.mControlPanelView.setVisibility(View.GONE);
                this.setIsControlPanelHide(true);
            }
            this.setVisibility(View.GONE);
            this.isPlaying = false;
            mVideoPlayer.stop();
            // 停止进度刷新
            mStopRefreshProcessBar = true;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    private boolean isContolPanelHide() {
        return isContolPanelHide;
    }

    @WithTryCatchRuntime
    private void showControlPanel() {
        // The panel is shown only after playback has started or been paused, so a tap before then
        // does nothing.
        if (isContolPanelHide() && (isPlaying() || isPaused())) {
            mControlViewHolder.mControlPanelView.setVisibility(View.VISIBLE);
            setIsControlPanelHide(false);
        }
    }

    @WithTryCatchRuntime
    private void hideOrShowControlPanel() {
        if (isContolPanelHide()) {
            showControlPanel();
        } else {
            hideControlPanel();
        }
    }

    @WithTryCatchRuntime
    private void hideControlPanel() {
        if (!isContolPanelHide()) {
            mControlViewHolder.mControlPanelView.setVisibility(View.GONE);
            setIsControlPanelHide(true);
        }
    }

    private PlayerListener.OnSeekCompleteListener mSeekCompleteListener = new PlayerListener.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            onSeekCompleteInternal();
        }
    };

    /**
     * Called from onPrepared. It sets the flags before play so that panel taps and completion
     * handling see the playing state.
     */
    @WithTryCatchRuntime
    public void play() {
        isPlaying = true;
        isPaused = false;
        mVideoPlayer.play();
        viewsController.get().showOrHideLoading(false);
        mControlViewHolder.mPlayPause.setImageResource(R.drawable.icon_common_video_pause);
    }

    public boolean isPaused() {
        return isPaused;
    }

    private void setIsControlPanelHide(boolean isHide) {
        isContolPanelHide = isHide;
    }

    @WithTryCatchRuntime
    public void pause() {
        mVideoPlayer.pause();
        isPlaying = false;
        isPaused = true;
        mControlViewHolder.mPlayPause.setImageResource(R.drawable.icon_common_video_play);
        stopRefreshProcessBar();
    }

    @WithTryCatchRuntime
    private void seekTo(int seekp) {
        stopRefreshProcessBar();
        mVideoPlayer.seekTo(seekp);
    }

    @WithTryCatchRuntime
    private void onPlayCompletion() {
        if (!this.isPlaying()) {
            return;
        }
        this.isPlaying = false;
        this.isPaused = false;
        if(!isContolPanelHide()) {
            mControlViewHolder.mPlayPause.setImageResource(R.drawable.icon_common_video_play);
            mControlViewHolder.mControlPanelView.setVisibility(View.GONE);
            this.setIsControlPanelHide(true);
        }
        if(viewsController.get() != null){
            viewsController.get().showCoverView();
        }
        stopRefreshProcessBar();
    }

    @Override
    public void setPlayer(ImgoPlayer player) {

    }

    /**
     * The argument is the current mute state, not the wanted one: true unmutes to full player gain
     * and false mutes.
     */
    @WithTryCatchRuntime
    private void setMute(boolean isMute) {
        if (isMute) {
            // Full player gain; the music stream level sets the loudness.
            mVideoPlayer.setVolume(1.0F);
            mControlViewHolder.mVoiceOnOff.setImageResource(R.drawable.videoclips_voice_on);
            this.isMute = false;
        } else {
            mVideoPlayer.setVolume(0.0F);
            mControlViewHolder.mVoiceOnOff.setImageResource(R.drawable.videoclips_voice_off);
            this.isMute = true;
        }
    }

    @WithTryCatchRuntime
    public void checkVolumeStatus() {
        // A music stream level of 0 is treated as muted.
        mVolumeNum = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mVolumeNum > 0) {
            isMute = false;
            mControlViewHolder.mVoiceOnOff.setImageResource(R.drawable.videoclips_voice_on);
        } else {
            isMute = true;
            mControlViewHolder.mVoiceOnOff.setImageResource(R.drawable.videoclips_voice_off);
        }
    }

    @WithTryCatchRuntime
    private void stopRefreshProcessBar() {
        mStopRefreshProcessBar = true;
        if (mUiHandler != null) {
            mUiHandler.removeMessages(MSG_REFRESH_PROGRESS_BAR);
        }
    }

    @WithTryCatchRuntime
    private void startRefreshProcessBar() {
        mStopRefreshProcessBar = false;
        if (mUiHandler != null) {
            mUiHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS_BAR);
        }
    }

    private PlayerListener.OnStartListener mStartListener = new PlayerListener.OnStartListener() {

        @Override
        public void onStart() {
            //视频开始播放
            mControlViewHolder.mTotalTime.setText(mTimeUtils.stringForTime(mVideoPlayer.getRealDuration()));
            //开始刷新进度条
            mVideoPlayer.setOnProgressChangeListener(mProgressChangeListener);
            startRefreshProcessBar();
            if (mOnStartListener != null) {
                mOnStartListener.onStart();
            }
        }
    };

    private PlayerListener.OnProgressChangeListener mProgressChangeListener =
            new PlayerListener.OnProgressChangeListener() {

                @Override
                public void onChangeStart(boolean isFromUser) {
                }

                @Override
                public void onChanging(boolean isFromUser, int progress) {

                }

                @Override
                public void onChangeEnd(boolean isFromUser) {
                }
            };

    private PlayerListener.OnErrorListener mErrorListener = new PlayerListener.OnErrorListener() {

        @Override
        public boolean onError(int what, int extra) {
            stopRefreshProcessBar();
            viewsController.get().notifyVideoError(ERROR_PLAYER_KERNEL, what);
            // Returning false leaves the error unhandled, so the player's own error handling still
            // runs.
            return false;
        }
    };

    private PlayerListener.OnCompletionListener mCompletionListener = new PlayerListener.OnCompletionListener() {

        @Override
        public void onCompletion() {
            // 播放完毕
            mVideoPlayer.setOnProgressChangeListener(null);
            onPlayCompletion();
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }
    };

    private PlayerListener.OnPreparedListener mPreparedListener = new PlayerListener.OnPreparedListener() {

        @Override
        public void onPrepared() {
            play();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Maps the seek bar fraction to milliseconds. For example, progress 250 of max 1000 on
            // a 120000 ms video gives 30000.
            int seekPosition = (int) ((long) mVideoPlayer.getRealDuration() * seekBar.getProgress() / seekBar.getMax());
            seekTo(seekPosition);
            if (mInternalHandler != null) {
                // If no seek complete arrives within SEEK_TIMEOUT, the bar goes back to
                // mSeekStartPoint.
                mInternalHandler.sendEmptyMessageDelayed(MSG_SEEK_TIMEOUT, SEEK_TIMEOUT);
            }
            if (mVideoProgressChangeListener != null) {
                mVideoProgressChangeListener.onStopDrag();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Saves the position where the drag started, for the seek timeout fallback. The
            // refresh loop is stopped so it does not move the thumb during the drag.
            mSeekStartPoint = seekBar.getProgress();
            if (mVideoProgressChangeListener != null) {
                mVideoProgressChangeListener.onStartDrag();
            }
            stopRefreshProcessBar();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mVideoProgressChangeListener != null) {
                mVideoProgressChangeListener.onDragging(progress);
            }
        }
    };

    private OnTouchListener mPlayerOnTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The panel is toggled only on finger up. Returning false lets the player still
            // receive the touch.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideOrShowControlPanel();
            }
            return false;
        }
    };

    @WithTryCatchRuntime
    private void refreshProcessBar(int seekPoint, boolean isSeekTimeout) {
        // 底部整块进度条
        if (!isSeekTimeout) {
            // The duration check avoids division by zero before the duration is known.
            if (mVideoPlayer.getRealDuration() > 0) {
                // Position to bar units. For example, 30000 ms of 120000 ms with max 1000 gives
                // 250.
                int progress = (int) ((long) mVideoPlayer.getCurrentPosition() * mControlViewHolder.mSeekBar.getMax()
                        / mVideoPlayer.getRealDuration());
                mControlViewHolder.mSeekBar.setProgress(progress);

                mControlViewHolder.mCurrentTime.setText(mTimeUtils.stringForTime(mVideoPlayer.getCurrentPosition()));
            }
        } else {
            mControlViewHolder.mSeekBar.setProgress(seekPoint);
            mControlViewHolder.mCurrentTime.setText(mTimeUtils.stringForTime(mVideoPlayer.getCurrentPosition()));
        }
    }

    @WithTryCatchRuntime
    private void onSeekCompleteInternal() {
        // A seek that completes cancels the pending timeout, so the bar is not reset.
        if (mInternalHandler != null) {
            mInternalHandler.removeMessages(MSG_SEEK_TIMEOUT);
        }
        if (this.isPlaying()) {
            // The refresh loop restarts only while playing. A paused seek leaves the bar still.
            mStopRefreshProcessBar = false;
            mUiHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS_BAR, 0);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void hide() {
        if (!isContolPanelHide()) {
            mControlViewHolder.mControlPanelView.setVisibility(View.GONE);
            setIsControlPanelHide(true);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void show(int timeout) {
        if (isContolPanelHide()) {
            mControlViewHolder.mControlPanelView.setVisibility(View.VISIBLE);
            setIsControlPanelHide(false);
        }
    }

    @Override
    public boolean isShowing() {
        return !this.isContolPanelHide();
    }

    @Override
    public void setOnVideoProgressChangeListener(IControlPanel.OnVideoProgressChangeListener listener) {
        mVideoProgressChangeListener = listener;
    }

    @Override
    public void setVideoName(String mVideoNameStr) {
        mVideoName = mVideoNameStr;
    }

    @Override
    public void addProgress(float percent, boolean needChange) {

    }

    @Override
    public int updateProgress(int percent) {
        return percent;
    }

    @Override
    public float getProgressPercent() {
        return 0;
    }

    private class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEEK_TIMEOUT: {
                    // 发送消息通知UI线程，进度条回复到进度改变之前的状态
                    Message message = Message.obtain();
                    message.what = MSG_REFRESH_PROGRESS_BAR_TIMEOUT;
                    message.arg1 = mSeekStartPoint;
                    mUiHandler.sendMessage(message);
                }
                break;
            }
        }
    }

    private class UiHandler extends Handler {

        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_PROGRESS_BAR: {
                    // 刷新进度条
                    refreshProcessBar(msg.arg1, false);
                    // 发送定时消息
                    if (!mStopRefreshProcessBar) {
                        // Re-posts itself every second until mStopRefreshProcessBar is set.
                        // Setting that flag is what ends the loop.
                        sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS_BAR, 1000);
                    }
                }
                break;

                case MSG_REFRESH_PROGRESS_BAR_TIMEOUT: {
                    // arg1 carries mSeekStartPoint from InternalHandler.
                    refreshProcessBar(msg.arg1, true);
                }
                break;
            }
        }
    }


    public interface OnCoverClick {
        void onClickBack();

        /**
         * 播放下一集
         */
        void onPlayNext();

        /**
         * 分享录屏
         */
        void onShareReplay();

        // 分享weibo
        void onShareWeibo();

        // 分享微信
        void onShareWechat();

        // 分享朋友圈
        void onShareFriends();

        // 分享qq
        void onShareQQ();

        // 分享twitter
        void onShareTwitter();

        // 分享facebook
        void onShareFacebook();

        // 分享全屏分享
        void onShareFullScreen();

        //全屏错误回调
        void onFailFullScreen();

        // 非wifi下继续观看
        void onNoWifiContinue();
        // 非wifi下取消观看
        void onNoWifiCancel();

        void onErrorRetry();

        void onNoNetWorkRetry();

        // 控制面板显示隐藏
        void onControlShow(boolean isShow);
    }

    public void setOnStartListener(PlayerListener.OnStartListener l) {
        mOnStartListener = l;
    }

    public void setOnPauseListener(PlayerListener.OnPauseListener l) {
        mVideoPlayer.setOnPauseListener(l);
    }

    public void setOnCompletionListener(PlayerListener.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnPreparedListener(PlayerListener.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCoverClick(OnCoverClick onCoverClick) {
        this.mOnCoverClick = onCoverClick;
    }
}
