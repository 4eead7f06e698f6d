/*
 * Builds a video area from a background image, a player view, a control panel and a cover view,
 * stacks them in a host-supplied container, and routes cover taps and panel button presses to
 * play, pause and orientation requests. The host supplies its activity, root container and a
 * callback that receives the control panel holder, through ControllerInterface. Fullscreen works
 * by removing the views from the normal container and adding them to another, with isFullScreen
 * recording which container holds them. A volume broadcast receiver is registered at construction
 * and in onResume, and unregistered in onPause. After onDestroy, the player and cover references
 * are null, and the public methods that null-check them return without acting.
 */
package com.talvibex.reconfiguration.activity.details.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.MGLog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

/**
 * @brief 播放视频封面,视频画面,控制面板总控制器
 */
public class VideoViewsController {

    private static final String tag = "VideoViewsController";
    /**
     * Held weakly so the controller does not keep the host activity alive; get() yields null once
     * it is collected, which getUiLooper and toggleFullScreenMode check for.
     */
    private WeakReference<Activity> mActivity;
    private Context mContext;
    private RelativeLayout mFullscreenView;
    private String mVideoUrl;
    private String mGameId;
    /**
     * Set only when notifyWipeUp pauses a running video, so notifyWipeDown resumes only playback
     * it paused itself, not playback the user paused.
     */
    private boolean mWipePause = false;
    /**
     * Snapshot taken once in initView; later decisions read mVideoCoverView.isHide() directly
     * instead.
     */
    private boolean mCoverViewHide;
    private boolean orientationChanged;
    private BackImageView mBackImageView;
    private VideoCoverView mVideoCoverView;
    private VideoPlayerView mVideoPlayerView;
    private VideoControlPanelView mControlView;
    private FrameLayout mView;
    private AudioManager mAudioManager;
    private MyVolumeReceiver mVolumeBroadCastReceiver;
    /**
     * Last non-zero music stream volume seen by MyVolumeReceiver; a zero reading leaves the
     * previous value in place.
     */
    private int mVolumeNum;
    /**
     * Set by addToFullScreenView and addToNormalVideView, not by switchFullScreenPlay, which only
     * requests an orientation.
     */
    private boolean isFullScreen; // 是否横屏
    /**
     * Reset to false each time startPlayInternal starts playback from the URL rather than
     * resuming.
     */
    private boolean isSetMute;

    /**
     * @brief controller接口类，用来向{@link VideoViewsController}提供宿主活动
     */
    public interface ControllerInterface {
        Activity getActivity();

        FrameLayout getRootView();

        /**
         * Called once from initView right after the panel is created, handing the host the panel's
         * holder.
         */
        void getControlPanelView(VideoControlPanelView.ControlViewHolder holder);
    }

    /**
     * @note 构造函数，创建每一部分对应的视图
     */
    public VideoViewsController(Context context, ControllerInterface ci) {
        mContext = context;
        // Used by MyVolumeReceiver to read the music stream volume on each volume broadcast.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        initView(ci);
    }

    public ImageView getBackImageView() {
        return mBackImageView.getBackImageView();
    }

    @WithTryCatchRuntime
    private void initView(ControllerInterface ci) {
        mView = ci.getRootView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyVolumeReceiver.ACTION_VOLUME_CHANGE);
        mVolumeBroadCastReceiver = new MyVolumeReceiver();
        // Registering here means volume changes are observed from construction onward; onPause and
        // onResume then unregister and register the same receiver instance.
        mContext.registerReceiver(mVolumeBroadCastReceiver, filter);
        mControlView = new VideoControlPanelView(mContext);
        ci.getControlPanelView(mControlView.getHolder());
        mActivity = new WeakReference<>(ci.getActivity());
        mBackImageView = new BackImageView(mContext);
        mBackImageView.setVisibility(View.VISIBLE);
        mVideoPlayerView = new VideoPlayerView(mContext, this);
        mVideoPlayerView.setControlPanelView(mControlView.getHolder());
        mVideoPlayerView.setControlPanelListener(mControlPanelListener);
        // The player starts hidden; the cover, added last, is what the user sees first.
        mVideoPlayerView.setVisibility(View.GONE);
        mVideoCoverView = new VideoCoverView(mContext);
        mCoverViewHide = mVideoCoverView.isHide();
        mVideoCoverView.setListener(mCoverListener);
        // Children are added in this order (background, player, panel, cover), so each later view
        // draws above the earlier ones and the cover ends up on top.
        mView.addView(mBackImageView);
        mView.addView(mVideoPlayerView);
        mView.addView(mControlView.getHolder().mControlPanelView);
        mView.addView(mVideoCoverView);
        // Attaches the cover's loading view to the same container, shown while the cover is up.
        mVideoCoverView.addOrRemoveLoadingView(mView, true);
        Log.d(tag, "set FullScreen false");
        isFullScreen = false; // 默认为竖屏
    }

    /**
     * @brief cover 事件监听器
     */
    private VideoCoverView.CoverViewListener mCoverListener = new VideoCoverView.CoverViewListener() {
        @Override
        public void onClick() {
            MGLog.d(tag, "Cover onClick.");
            // Reports a module click tagged with mGameId before starting; the play/pause button
            // reports the same event code.
            ClickEventDataReporter.Builder.createModuleClickEvent(0, "6005-2-001", "2")
                    .setItemId(mGameId).report();
            startPlayInternal();
        }
    };
    /**
     * @brief controller 事件监听器
     */
    private VideoControlPanelView.ControlPanelEventListener mControlPanelListener =
            new VideoControlPanelView.ControlPanelEventListener() {
                @Override
                public void onEvent(View v) {
                    // Dispatches on the clicked view's id; ids matching none of the four buttons
                    // are ignored.
                    int i = v.getId();
                    if (i == R.id.iv_play_or_pause) {
                        MGLog.e(tag, "VideoControlPanelView onEvent ID : " + i);
                        ClickEventDataReporter.Builder.createModuleClickEvent(0, "6005-2-001", "2")
                                .setItemId(mGameId).report();
                        MGLog.d(tag, "play pause click");
                        // Toggles: a playing video is paused; otherwise startPlayInternal either
                        // resumes a paused player or starts fresh from mVideoUrl.
                        if (mVideoPlayerView.isPlaying()) {
                            pausePlayInternal();
                        } else {
                            startPlayInternal();
                        }
                    } else if (i == R.id.iv_player_fullscreen) {
                        MGLog.d(tag, "fullscreen click");
                        switchFullScreenPlay(); // 切换横竖屏
                    } else if (i == R.id.iv_player_volume) {
                        MGLog.d(tag, "volume click");
                        setMute(); // 静音
                    } else if (i == R.id.ivFullscreenBack) {
                        MGLog.d(tag, "Fullscreen back");
                        // The fullscreen back button goes through the same toggle, so while
                        // isFullScreen is true it requests portrait.
                        switchFullScreenPlay();
                    }
                }
            };

    /**
     * @brief 把播放器视图添加到已有的父容器中
     * @details 用于重新加载原有视图
     */
    @WithTryCatchRuntime
    public void addToNormalVideView(FrameLayout rootView) {
        // Re-adds the four views to the container captured in initView, in the same stacking order
        // as initView, undoing removeAllViewFromNormal.
        mView.addView(mBackImageView);
        mView.addView(mVideoPlayerView);
        mView.addView(mControlView.getHolder().mControlPanelView);
        // Portrait layout: hide the fullscreen back button and restore the enter-fullscreen icon.
        mControlView.getHolder().mFullScreenBack.setVisibility(View.GONE);
        mControlView.getHolder().mFullScreen.setImageResource(R.drawable.icon_full_screen);
        mView.addView(mVideoCoverView);
        mVideoCoverView.addOrRemoveLoadingView(mView, true);
        // Clears the fullscreen, navigation-hiding and immersive UI flags set by the fullscreen
        // path.
        toggleFullScreenMode(mActivity.get(), false);
        // When playback was running, play() is called again once the player has been moved back.
        if (mVideoPlayerView.isPlaying()) {
            mVideoPlayerView.play();
        }
        Log.d(tag, "set FullScreen false");
        isFullScreen = false; // 竖屏
    }

    /**
     * @brief 从当前的{@link FrameLayout}中移除视频根布局
     * @details 移除所有布局,用于全屏播放
     */
    @WithTryCatchRuntime
    public void removeAllViewFromNormal(FrameLayout rooView) {
        // Each removal is guarded so the method can run when some views were never created or
        // already released; the cover's loading view is detached along with the cover.
        if (mView != null) {
            if (mBackImageView != null) {
                mView.removeView(mBackImageView);
            }
            if (mVideoPlayerView != null) {
                mView.removeView(mVideoPlayerView);
            }
            if (mControlView.getHolder().mControlPanelView != null) {
                mView.removeView(mControlView.getHolder().mControlPanelView);
            }
            if (mVideoCoverView != null) {
                mView.removeView(mVideoCoverView);
                mVideoCoverView.addOrRemoveLoadingView(mView, false);
            }
        }
    }

    /**
     * @brief 把视频播放器视图添加到全屏容器中
     */
    @WithTryCatchRuntime
    public void addToFullScreenView(FrameLayout rootView) {
        // The fullscreen container receives the player, panel and cover but not the background
        // image, which stays out of fullscreen.
        rootView.addView(mVideoPlayerView);
        rootView.addView(mControlView.getHolder().mControlPanelView);
        mControlView.getHolder().mFullScreenBack.setVisibility(View.VISIBLE);
        mControlView.getHolder().mFullScreen.setImageResource(
                R.drawable.videoclips_full_icon);
        rootView.addView(mVideoCoverView);
        mVideoCoverView.addOrRemoveLoadingView(rootView, true);
        // Immersive flags are applied before the container is made visible and isFullScreen is
        // set.
        toggleFullScreenMode(mActivity.get(), true);
        rootView.setVisibility(View.VISIBLE);
        if (mVideoPlayerView.isPlaying()) {
            mVideoPlayerView.play();
        }
        Log.d(tag, "set FullScreen true");
        isFullScreen = true; // 全屏
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    @WithTryCatchRuntime
    public Looper getUiLooper() {
        // Returns null when the activity has been collected, so callers must handle a missing
        // looper.
        return mActivity.get() != null ? mActivity.get().getMainLooper() : null;
    }

    /**
     * @brief onPause时,暂停播放(注销音量广播接收器)
     */
    @WithTryCatchRuntime
    public void onPause() {
        // Pauses before unregistering so a backgrounded activity does not keep playing.
        if (mVideoPlayerView.isPlaying()) {
            pausePlayInternal();
        }
        // Must be paired with the registration in onResume.
        mContext.unregisterReceiver(mVolumeBroadCastReceiver); // 注销广播接收器
    }

    /**
     * @brief onPause后onResume时,恢复音量监听
     */
    @WithTryCatchRuntime
    public void onResume() {
        IntentFilter filter = new IntentFilter(); // 专门处理音量变化监听
        filter.addAction(MyVolumeReceiver.ACTION_VOLUME_CHANGE);
        mContext.registerReceiver(mVolumeBroadCastReceiver, filter); // 注册音量广播接收器
    }

    /**
     * @brief activity销毁时,销毁业务逻辑相关的对象
     */
    @WithTryCatchRuntime
    public void onDestroy() {
        // After this, pausePlay and startPlay find mVideoPlayerView null and return without
        // acting.
        mVolumeBroadCastReceiver = null;
        mVideoCoverView.removeAllViews();
        mVideoCoverView = null;
        mVideoPlayerView.onDestroy();
        mVideoPlayerView = null;
    }

    /**
     * @brief VideoViewsController外部公用播放接口
     */
    @WithTryCatchRuntime
    public synchronized void pausePlay() {
        // Synchronized and null-checked so callers outside the view callbacks can call it after
        // onDestroy.
        if (mVideoPlayerView != null) {
            pausePlayInternal();
        }
    }

    /**
     * @brief VideoViewsController外部公用播放接口
     */
    @WithTryCatchRuntime
    public synchronized void startPlay() {
        if (mVideoPlayerView != null) {
            startPlayInternal();
        }
    }

    @WithTryCatchRuntime
    private void pausePlayInternal() {
        if (mVideoPlayerView.isPaused()) {

        }
        mVideoPlayerView.pause();
    }

    @WithTryCatchRuntime
    private void startPlayInternal() {
        // Hides the cover first so the video is not hidden under it.
        if (!mVideoCoverView.isHide()) {
            mVideoCoverView.show(false);
        }
        // A paused player resumes via play(); any other state is treated as a first start, which
        // removes the cover from the container and loads mVideoUrl.
        if (mVideoPlayerView.isPaused()) {
            mVideoPlayerView.play();
        } else {
            isSetMute = false;
            mView.removeView(mVideoCoverView);
            mVideoPlayerView.startPlay(mVideoUrl);
        }
    }

    @WithTryCatchRuntime
    private void stopPlayInternal() {
        if (mVideoCoverView.isHide()) {
            mView.addView(mVideoCoverView);
        }
        if (mVideoCoverView.isHide()) {
            mVideoCoverView.show(true);
        }
        mVideoPlayerView.stopPlay();
    }

    @WithTryCatchRuntime
    public void notifyWipeUp() {
        // Pauses only a video that is actually playing, and records that the pause came from the
        // wipe.
        if (mVideoCoverView != null && mVideoPlayerView.isPlaying()) {
            mVideoPlayerView.pause();
            mWipePause = true;
        }
    }

    @WithTryCatchRuntime
    public void notifyWipeDown() {
        // Resumes only when the wipe-up paused it and the player is still paused, then clears the
        // flag so a second wipe-down does nothing.
        if (mWipePause && mVideoCoverView != null && mVideoPlayerView.isPaused()) {
            mVideoPlayerView.play();
            mWipePause = false;
        }
    }

    /**
     * @brief 设置视频url
     */
    public void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    /**
     * @brief 设置横屏/竖屏活动
     */
    @WithTryCatchRuntime
    public void switchFullScreenPlay() {
        // Only requests an orientation; isFullScreen changes when the views are moved, so repeated
        // taps before that request the same orientation again.
        if (!isFullScreen()) {
            Log.d(tag, "click SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
            mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            Log.d(tag, "click SCREEN_ORIENTATION_PORTRAIT");
            mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * @brief 静音操作
     */
    private void setMute() {
    }

    /**
     * @brief 配置全屏的切换
     */
    @WithTryCatchRuntime
    private void toggleFullScreenMode(Activity activity, boolean fullscreen) {
        if (activity != null) {
            // From API 16, system UI visibility flags are used; older versions fall back to the
            // window's FLAG_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                View decorView = activity.getWindow().getDecorView();
                // Starts from the current flags so unrelated visibility bits are kept.
                int uiOptions = decorView.getSystemUiVisibility();
                if (fullscreen) {
                    uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    // Lets the window lay out beyond the screen decorations while in fullscreen.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else {
                    // The exit branch clears five of the six flags set on entry; LAYOUT_STABLE
                    // stays set.
                    uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                decorView.setSystemUiVisibility(uiOptions);
            } else {
                if (fullscreen) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    @WithTryCatchRuntime
    public void showCoverView() {
        if (mVideoCoverView != null) {
            // Acts only when the cover is hidden; in portrait it is removed and re-added so it
            // returns to the top of mView's stacking order, while in fullscreen it is only shown.
            if (mVideoCoverView.isHide()) {
                if (!isFullScreen()) {
                    mView.removeView(mVideoCoverView);
                    mView.addView(mVideoCoverView);
                }
                mVideoCoverView.show(true);
            }
        }
    }

    // 播放出错时隐藏loading、cover和控制面板,显示背景图
    @WithTryCatchRuntime
    public void notifyVideoError(int error, int ext) {
        // Requires all three views; after onDestroy the cover is null and the call does nothing.
        if (mVideoCoverView != null && mControlView != null && mBackImageView != null) {
            mVideoCoverView.showLoading(false);
            mVideoCoverView.show(false);
            mControlView.setVisibility(View.GONE);
            mBackImageView.setVisibility(View.VISIBLE);
        }
    }

    @WithTryCatchRuntime
    public void showOrHideLoading(boolean show) {
        // Passes the flag straight to the cover's loading indicator.
        if (show) {
            mVideoCoverView.showLoading(true);
        } else {
            mVideoCoverView.showLoading(false);
        }
    }


    /**
     * @brief 音量监听广播接收器
     */
    public class MyVolumeReceiver extends BroadcastReceiver {
        /**
         * Compared against each received action; initView and onResume build their filters from
         * this same constant.
         */
        public static final String ACTION_VOLUME_CHANGE = "android" + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + ""
                + "" + "" + "" + "" + "" + "" + "" + "" + "" + "" + ".media.VOLUME_CHANGED_ACTION";
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is logged and ignored.
            if (intent == null) {
                Log.e("MediaPlayer", "MyVolumeReceiver onReceive intent is null");
                return;
            }
            String action = intent.getAction();
            if (ACTION_VOLUME_CHANGE.equals(action)) {
                // Reads the music stream, the stream whose level this receiver tracks.
                int volume = mAudioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                // Only positive readings are stored, so mVolumeNum keeps the last audible level
                // after muting; for example readings 7 then 0 leave it at 7.
                if (volume > 0) { // 保存最新的音量值
                    mVolumeNum = volume;
                }
                // Both branches call checkVolumeStatus, so the player rechecks its volume state on
                // every volume broadcast, whether or not the level is zero.
                if (volume > 0) { // 当前音量大于0
                    mVideoPlayerView.checkVolumeStatus();
                } else if (volume <= 0) { // 当前音量小于等于0，处于静音状态
                    mVideoPlayerView.checkVolumeStatus();
                }
            }
        }
    }
}
